/*
 * Request envelope holding an operation name, a user, a device code, a token, coordinates and a
 * Data map of parameters. toString produces the form sent on the wire. It serializes the whole
 * object with ThisApp.gson and, when ThisApp.appId is non-empty, encrypts that JSON with a
 * DesCipher keyed by the id and Base64-encodes it. DecryptingStringCallback reverses the same
 * steps on responses, so both directions depend on the same appId.
 */
package com.elsaria.wsmobilehosp.logic.api;

import android.util.Base64;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.util.DesCipher;

import java.io.Serializable;
import java.util.Map;

public class RequestBase implements Serializable {
    /**
     * 操作名称 String
     */
    private String OpName;
    /**
     * 操作用户 String
     */
    private String CheckUser;
    /**
     * 设备码 String
     */
    private String DeviceCode;
    /**
     * 用户令牌
     */
    private String CheckToken;
    /**
     * 经度
     */
    private String Longitude;
    /**
     * 纬度
     */
    private String Latitude;
    /**
     * 参数
     */
    private Map<String, Object> Data;

    @Override
    public String toString() {
        String text = ThisApp.gson.toJson(this);
        // With an empty appId the plain JSON text is returned as it is.
        if (!ThisApp.appId.isEmpty()) {
            DesCipher cipher = new DesCipher(ThisApp.appId);
            try {
                // Base64.DEFAULT wraps long output with line breaks and ends with a newline, so
                // the receiving side must accept that layout.
                text = Base64.encodeToString(cipher.encrypt(text.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                // If encryption throws, the stack trace is printed and the unencrypted JSON in
                // text is returned instead.
                e.printStackTrace();
            }
        }
        return text;
    }

    public String getOpName() {
        return OpName;
    }

    public void setOpName(String opName) {
        OpName = opName;
    }

    public String getCheckUser() {
        return CheckUser;
    }

    public void setCheckUser(String checkUser) {
        CheckUser = checkUser;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public String getCheckToken() {
        return CheckToken;
    }

    public void setCheckToken(String checkToken) {
        CheckToken = checkToken;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public Map<String, Object> getData() {
        return Data;
    }

    public void setData(Map<String, Object> data) {
        Data = data;
    }
}
