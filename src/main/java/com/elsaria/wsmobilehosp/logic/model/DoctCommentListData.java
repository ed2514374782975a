/*
 * Wraps a Record count and a list of DoctCommentModel entries. The list reference is shared, not
 * copied, and Record is not tied to the list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * @Description 医生评价列表实体
 */
public class DoctCommentListData {
    private int Record;
    private java.util.List<DoctCommentModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<DoctCommentModel> getList() {
        return List;
    }

    public void setList(java.util.List<DoctCommentModel> list) {
        List = list;
    }
}
