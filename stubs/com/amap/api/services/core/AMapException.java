/*
 * Stands in for the AMap search SDK (com.amap.api.services.core.AMapException); a map renderer, location
 * device and map server are not rebuilt. The result codes the search stand-ins deliver.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A query without a keyword or point. */
    public static final int CODE_AMAP_INVALID_PARAMETER = 1901;
}
