/*
 * Stands in for the AMap search SDK (com.amap.api.services.help.InputtipsQuery); a map renderer, location
 * device and map server are not rebuilt. The typed text and the city to search in.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
