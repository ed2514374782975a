/*
 * Holds the list of QueueModel entries as Data; the field is package-private, so code in this
 * package can reach it directly.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.QueueModel;

import java.util.List;

/**
 * 描述：排队信息列表
 */

public class ResponseQueueListApi extends ResponseBase {

    List<QueueModel> Data;

    public List<QueueModel> getData() {
        return Data;
    }

    public void setData(List<QueueModel> data) {
        Data = data;
    }
}
