package com.elsaria.wsmobilehosp.logic.model;

/**
 * 行程点. No screen reads its fields.
 */
public class TravelPoint {
}
