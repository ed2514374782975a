/*
 * Stands in for the AMap navigation SDK (com.amap.api.navi.model.AimLessModeCongestionInfo); a map renderer, location device and
 * map server are not rebuilt. Only named by the listener; the stand-in never guides, so never makes one.
 */
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
