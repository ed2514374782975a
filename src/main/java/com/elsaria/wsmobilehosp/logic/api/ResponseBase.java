/*
 * Common response fields: Code holds the server status code and Msg its message. Subclasses such
 * as ResponseDoctListApi add a typed Data field beside these.
 */
package com.elsaria.wsmobilehosp.logic.api;

public class ResponseBase {
    /**
     * 响应状态码 Interger
     */
    private int Code;
    /**
     * 响应消息 String
     */
    private String Msg;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
