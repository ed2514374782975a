/*
 * Carries a list of VersionUpdateInfo entities from the db.entity package as the Data payload of a
 * response.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.db.entity.VersionUpdateInfo;

import java.util.List;

public class ResponseVersionApi extends ResponseBase {

    private List<VersionUpdateInfo> Data;

    public List<VersionUpdateInfo> getData() {
        return Data;
    }

    public void setData(List<VersionUpdateInfo> data) {
        Data = data;
    }
}
