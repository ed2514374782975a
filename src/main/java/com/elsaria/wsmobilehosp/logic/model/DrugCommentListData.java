/*
 * Carries a Record total and a list of DrugCommentModel entries, and prints itself as JSON through
 * ThisApp.gson. Record is set separately, so nothing here ties it to List.size().
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class DrugCommentListData {
    private int Record;//记录总数
    private List<DrugCommentModel> List;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public List<DrugCommentModel> getList() {
        return List;
    }

    public void setList(List<DrugCommentModel> list) {
        List = list;
    }
}
