/*
 * Pairs a total record count with a list of HelpApply entries; ResponseHelpApplyListApi carries it
 * as its Data field.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HelpApply;

import java.util.List;

public class HelpApplyListData {
    /**
     * 总记录数
     */
    private int Record;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    /**
     * Inside this class the field named List is used in expressions, while List<HelpApply> still
     * resolves to the java.util type.
     */
    public List<HelpApply> getList() {
        return List;
    }

    public void setList(List<HelpApply> list) {
        List = list;
    }

    /**
     * 列表
     */
    private List<HelpApply> List;
}
