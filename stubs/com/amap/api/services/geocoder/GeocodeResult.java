/*
 * Stands in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult); a map renderer, location
 * device and map server are not rebuilt. No forward geocode is asked for, so none is made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
