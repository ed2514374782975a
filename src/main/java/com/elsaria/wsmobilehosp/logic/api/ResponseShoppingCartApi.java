/*
 * Carries a list of ShoppingCart entries as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ShoppingCart;

import java.util.List;

public class ResponseShoppingCartApi extends ResponseBase {
    private List<ShoppingCart> Data;

    public List<ShoppingCart> getData() {
        return Data;
    }

    public void setData(List<ShoppingCart> data) {
        Data = data;
    }
}
