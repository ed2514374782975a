/*
 * Describes one bank card bound to a user: issuing bank, account holder, card and reserved phone
 * numbers, certificate type and number, a transaction number, a Mac string and a sort value. It is
 * a plain mutable bean with no validation in any setter, and toString emits JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 银行卡实体类
 */
public class BankCard {

    private String BCardId;
    private String BankName;
    private String UserId;
    /**
     * UserName belongs to the account owner while CardName, noted on its getter as the name on the
     * card, is a separate field, so the two can differ.
     */
    private String UserName;
    private String UserPhone;
    private String TracNo;
    /**
     * Card and certificate numbers are Strings, which keeps any leading zeros and long digit runs
     * that a numeric type would drop or overflow.
     */
    private String CardNo;
    private String CardName;
    /**
     * CardPhone is distinct from UserPhone; per its getter's note it is the phone number reserved
     * with the card.
     */
    private String CardPhone;
    private String CertType;
    private String CertNo;
    private String BankNo;
    private String Mac;
    /**
     * Boxed so an absent sort value stays null; sorting or unboxing it without a null check would
     * throw.
     */
    private Integer SortCode;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }


    public String getBankName() {
        return BankName;
    }
    public void setBankName(String bankName) {
        BankName = bankName;
    }

    /**
     * id
     * @return
     */
    public String getBCardId() {
        return BCardId;
    }
    public void setBCardId(String BCardId) {
        this.BCardId = BCardId;
    }

    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * 用户名
     * @return
     */
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }


    public String getUserPhone() {
        return UserPhone;
    }
    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    /**
     * 流水号
     * @return
     */
    public String getTracNo() {
        return TracNo;
    }
    public void setTracNo(String tracNo) {
        TracNo = tracNo;
    }

    /**
     * 卡号
     * @return
     */
    public String getCardNo() {
        return CardNo;
    }
    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * 用户名称
     * @return
     */
    public String getCardName() {
        return CardName;
    }
    public void setCardName(String cardName) {
        CardName = cardName;
    }

    /**
     * 预留手机号
     * @return
     */
    public String getCardPhone() {
        return CardPhone;
    }
    public void setCardPhone(String cardPhone) {
        CardPhone = cardPhone;
    }

    /**
     * 证件类型
     * @return
     */
    public String getCertType() {
        return CertType;
    }
    public void setCertType(String certType) {
        CertType = certType;
    }

    /**
     * 证件号
     * @return
     */
    public String getCertNo() {
        return CertNo;
    }
    public void setCertNo(String certNo) {
        CertNo = certNo;
    }


    public String getBankNo() {
        return BankNo;
    }
    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public String getMac() {
        return Mac;
    }
    public void setMac(String mac) {
        Mac = mac;
    }

    /**
     * 排序值
     * @return
     */
    public Integer getSortCode() {
        return SortCode;
    }
    public void setSortCode(Integer sortCode) {
        SortCode = sortCode;
    }
}
