package com.elsaria.wsmobilehosp.logic.model;

/**
 * 交易. No screen reads its fields.
 */
public class TransModel {
}
