/*
 * Holds a single RecordUrl string with a getter and setter; Gson can fill it by field name.
 */
package com.elsaria.wsmobilehosp.im.model;

public class TipsNewsDetail {
    private String RecordUrl;

    public String getRecordUrl() {
        return RecordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        RecordUrl = recordUrl;
    }
}
