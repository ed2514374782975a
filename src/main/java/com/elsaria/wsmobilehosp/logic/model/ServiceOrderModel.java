package com.elsaria.wsmobilehosp.logic.model;

/**
 * 服务订单. No screen reads its fields.
 */
public class ServiceOrderModel {
}
