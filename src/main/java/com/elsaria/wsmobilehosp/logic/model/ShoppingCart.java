package com.elsaria.wsmobilehosp.logic.model;

/**
 * 购物车. No screen reads its fields.
 */
public class ShoppingCart {
}
