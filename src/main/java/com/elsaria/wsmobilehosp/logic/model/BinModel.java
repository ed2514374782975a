/*
 * Describes a bank card BIN entry: the BIN prefix, issuing bank code and name, card name, expected
 * card number length and an account type code, rendered as JSON by toString.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 银行卡bin字段
 */
public class BinModel {
    /**
     * Kept as a String so a prefix is compared and stored as written, leading digits included.
     */
    private String BankCardBin;
    private String BankCode;
    private String BankName;
    private String BankCardName;
    private String ID;
    /**
     * Primitive int that reads as 0 when absent, so a length of 0 means no value rather than a
     * real card length.
     */
    private int CardNumberLength;
    /**
     * Numeric code whose values are not defined here; 0 is also what an unset field yields.
     */
    private int AccountType;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * 卡bin
     * @return
     */
    public String getBankCardBin() {
        return BankCardBin;
    }
    public void setBankCardBin(String bankCardBin) {
        BankCardBin = bankCardBin;
    }

    /**
     * 卡名称
     * @return
     */
    public String getBankCardName() {
        return BankCardName;
    }
    public void setBankCardName(String bankCardName) {
        BankCardName = bankCardName;
    }

    /**
     * 卡号长度
     * @return
     */
    public int getCardNumberLength() {
        return CardNumberLength;
    }
    public void setCardNumberLength(int cardNumberLength) {
        CardNumberLength = cardNumberLength;
    }

    /**
     * 银行代码
     * @return
     */
    public String getBankCode() {
        return BankCode;
    }
    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    /**
     * 银行名称
     * @return
     */
    public String getBankName() {
        return BankName;
    }
    public void setBankName(String bankName) {
        BankName = bankName;
    }

    /**
     * 账户类型
     * @return
     */
    public int getAccountType() {
        return AccountType;
    }
    public void setAccountType(int accountType) {
        AccountType = accountType;
    }
}
