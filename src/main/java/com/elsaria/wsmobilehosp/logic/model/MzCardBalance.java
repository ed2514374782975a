/*
 * Holds a card identifier with two double amounts, Balance and UnChargeSum, and prints itself
 * through the static ThisApp.gson instance.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class MzCardBalance {
    private String MzCard;
    /**
     * Primitive doubles default to 0.0, so a missing amount cannot be told apart from a real zero.
     */
    private double Balance;
    private double UnChargeSum;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getMzCard() {
        return MzCard;
    }

    public void setMzCard(String MzCard) {
        this.MzCard = MzCard;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public double getUnChargeSum() {
        return UnChargeSum;
    }

    public void setUnChargeSum(double UnChargeSum) {
        this.UnChargeSum = UnChargeSum;
    }
}
