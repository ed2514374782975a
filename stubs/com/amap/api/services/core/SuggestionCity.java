/*
 * Stands in for the AMap search SDK (com.amap.api.services.core.SuggestionCity); a map renderer, location
 * device and map server are not rebuilt. The stand-in's places are all in one city, so it suggests none.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
