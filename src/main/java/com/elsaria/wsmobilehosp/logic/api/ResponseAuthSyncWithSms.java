/*
 * Holds five string values with plain getters and setters, on top of whatever
 * ResponsePayErrorModel supplies; unlike its siblings it does not extend ResponseBase directly.
 */
package com.elsaria.wsmobilehosp.logic.api;

public class ResponseAuthSyncWithSms extends ResponsePayErrorModel {
    String appid;
    String card_phone;
    String mac;
    String sign_typel;
    String trac_no;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCard_phone() {
        return card_phone;
    }

    public void setCard_phone(String card_phone) {
        this.card_phone = card_phone;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSign_typel() {
        return sign_typel;
    }

    /**
     * The parameter is named sign_output, but the value is stored in the sign_typel field.
     */
    public void setSign_typel(String sign_output) {
        this.sign_typel = sign_output;
    }

    public String getTrac_no() {
        return trac_no;
    }

    public void setTrac_no(String trac_no) {
        this.trac_no = trac_no;
    }
}
