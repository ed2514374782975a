/*
 * Holds one dictionary entry as a type, code, name and sort value, all Strings, with plain
 * accessors and a toString through the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * @Description 字典实体
 */
public class Dict{
    private String DictType;
    private String DictCode;
    private String DictName;
    /**
     * DictSort is a String, so if entries are compared on it as text, "10" sorts before "9".
     */
    private String DictSort;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getDictCode() {
        return DictCode;
    }

    public void setDictCode(String dictCode) {
        DictCode = dictCode;
    }

    public String getDictName() {
        return DictName;
    }

    public void setDictName(String dictName) { DictName = dictName; }

    public String getDictSort() {
        return DictSort;
    }

    public void setDictSort(String dictSort) {
        DictSort = dictSort;
    }

    public String getDictType() {
        return DictType;
    }

    public void setDictType(String dictType) {
        DictType = dictType;
    }
}
