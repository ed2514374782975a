/*
 * Maps one row of tb_version_update_info, holding an app's number, name, current version, download
 * link, update log, required flag and local path. AppNo is the primary key, so VersionDao keeps at
 * most one row per app.
 */
package com.elsaria.wsmobilehosp.logic.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * There is no explicit constructor, so the implicit public no-arg one serves ORMLite when it loads
 * rows.
 */
@DatabaseTable(tableName = "tb_version_update_info")
public class VersionUpdateInfo {
    /**
     * The primary key that VersionDao upserts on and queries with queryForEq("AppNo").
     */
    @DatabaseField(id = true)
    private String AppNo;
    @DatabaseField
    private String AppName;
    /**
     * Boxed Integer, so the column and the getter can hold null when no version is set.
     */
    @DatabaseField
    private Integer CurrentVersion;
    @DatabaseField
    private String DownUrl;
    @DatabaseField
    private String UpdateLog;
    /**
     * Stored as text, and nothing here turns it into a boolean.
     */
    @DatabaseField
    private String IsMust;
    /**
     * Saved with the row like every other annotated field, so it survives a reload.
     */
    @DatabaseField
    private String LocalPath;

    public String getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public String getAppNo() {
        return AppNo;
    }

    public void setAppNo(String appNo) {
        AppNo = appNo;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public Integer getCurrentVersion() {
        return CurrentVersion;
    }

    public void setCurrentVersion(Integer currentVersion) {
        CurrentVersion = currentVersion;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String downUrl) {
        DownUrl = downUrl;
    }

    public String getUpdateLog() {
        return UpdateLog;
    }

    public void setUpdateLog(String updateLog) {
        UpdateLog = updateLog;
    }

    public String getIsMust() {
        return IsMust;
    }

    public void setIsMust(String isMust) {
        IsMust = isMust;
    }

    /**
     * Includes all seven stored fields; CurrentVersion is printed without quotes.
     */
    @Override
    public String toString() {
        return "VersionUpdateInfo{" +
                "AppNo='" + AppNo + '\'' +
                ", AppName='" + AppName + '\'' +
                ", CurrentVersion=" + CurrentVersion +
                ", DownUrl='" + DownUrl + '\'' +
                ", UpdateLog='" + UpdateLog + '\'' +
                ", IsMust='" + IsMust + '\'' +
                ", LocalPath='" + LocalPath + '\'' +
                '}';
    }
}
