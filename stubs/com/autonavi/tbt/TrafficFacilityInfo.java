/*
 * Stands in for the AMap navigation SDK (com.autonavi.tbt.TrafficFacilityInfo); a map renderer, location
 * device and map server are not rebuilt. Only named by the listener; the stand-in never guides, so never
 * makes one.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
