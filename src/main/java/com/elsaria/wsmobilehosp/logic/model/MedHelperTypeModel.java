/*
 * Holds one type entry: id, name, description and a picture URL. Its TypeId is the field that
 * MedHelperChgItem entries share to point at their type.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 特殊用药辅助类
 */

public class MedHelperTypeModel {
    private String TypeId;
    private String TypeName;
    private String TypeDestr;
    /**
     * PicWebUrl is stored exactly as given; nothing checks that it is a valid URL.
     */
    private String PicWebUrl;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeDestr() {
        return TypeDestr;
    }

    public void setTypeDestr(String typeDestr) {
        TypeDestr = typeDestr;
    }

    public String getPicWebUrl() {
        return PicWebUrl;
    }

    public void setPicWebUrl(String picWebUrl) {
        PicWebUrl = picWebUrl;
    }
}
