/*
 * Maps one region row of tb_city, with AreaCode as the primary key. ParentId links a row to
 * another row's code, and ProCityAreaDao.queryByParentId filters on it.
 */
package com.elsaria.wsmobilehosp.logic.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_city")
public class ProCityArea {
    /**
     * A plain column, so many rows can share one ParentId; ProCityAreaDao queries it by the
     * literal name "ParentId".
     */
    @DatabaseField
    private String ParentId;
    /**
     * The primary key, even though it is declared second.
     */
    @DatabaseField(id = true)
    private String AreaCode;
    @DatabaseField
    private String AreaName;

    /**
     * Required by ORMLite, which creates an object this way for each row it loads.
     */
    public ProCityArea() {
    }

    /**
     * The parent comes first, so callers pass (parentId, areaCode, areaName), which differs from
     * the key-first order of the other entities.
     */
    public ProCityArea(String parentId, String areaCode, String areaName) {
        ParentId = parentId;
        AreaCode = areaCode;
        AreaName = areaName;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    @Override
    public String toString() {
        return "ProCityArea{" +
                ", ParentId='" + ParentId + '\'' +
                ", AreaCode='" + AreaCode + '\'' +
                ", AreaName='" + AreaName + '\'' +
                '}';
    }
}
