/*
 * Response holding a list of HomeImage entries in Data; setData stores the passed list itself, not
 * a copy.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HomeImage;

import java.util.List;

public class ResponseHomeImageListApi extends ResponseBase{
    private List<HomeImage> Data;

    public List<HomeImage> getData() {
        return Data;
    }

    public void setData(List<HomeImage> homeImageList) {
        this.Data = homeImageList;
    }
}
