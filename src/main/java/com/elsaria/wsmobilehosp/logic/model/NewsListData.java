/*
 * Wraps an int Record and a list of NewsModel items; Record is stored as given and is not tied to
 * the list size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class NewsListData {
    private int Record;
    private List<NewsModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public List<NewsModel> getList() {
        return List;
    }

    public void setList(List<NewsModel> List) {
        this.List = List;
    }
}
