/*
 * Pairs an int Record count with a list of MyMessageModel entries; the two are set separately, and
 * nothing here keeps Record equal to the list size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class MyMessage {
    private int Record;
    private List<MyMessageModel> List;

    @Override
    public String toString() {
        // Concatenation prints a null list as the text null.
        return "MyMessage{" +
                "Record=" + Record +
                ", list=" + List +
                '}';
    }

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public List<MyMessageModel> getList() {
        return List;
    }

    public void setList(List<MyMessageModel> List) {
        this.List = List;
    }
}
