/*
 * Response whose Data is a list of HomeFigure entries, returned with the status fields inherited
 * from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HomeFigure;

import java.util.List;

public class ResponseHomeFigureApi extends ResponseBase {
    private List<HomeFigure> Data;

    public List<HomeFigure> getData() {
        return Data;
    }

    public void setData(List<HomeFigure> data) {
        Data = data;
    }

}
