/*
 * Stores and reads VersionUpdateInfo rows in tb_version_update_info through an ORMLite Dao that
 * the constructor gets from DatabaseHelper. Rows can be listed, looked up by AppNo, upserted or
 * all deleted. SQLException is caught and printed in each method, so a failed query returns null.
 */
package com.elsaria.wsmobilehosp.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elsaria.wsmobilehosp.logic.db.DatabaseHelper;
import com.elsaria.wsmobilehosp.logic.db.entity.VersionUpdateInfo;

import java.sql.SQLException;
import java.util.List;

public class VersionDao {

    private Dao<VersionUpdateInfo, Integer> versionDao;
    private DatabaseHelper helper;
    private Context context;

    public VersionDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // If this lookup throws, versionDao remains null.
            versionDao = helper.getDao(VersionUpdateInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(VersionUpdateInfo version) {
        try {
            // AppNo is the primary key, so saving info for the same AppNo again replaces the
            // stored row instead of adding one.
            versionDao.createOrUpdate(version);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<VersionUpdateInfo> queryAll() {
        List<VersionUpdateInfo> version = null;
        try {
            version = versionDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return version;
    }

    public List<VersionUpdateInfo> queryHospByAppNo(String appNo) {
        List<VersionUpdateInfo> version = null;
        try {
            // Because AppNo is the primary key, the result has zero or one element.
            version = versionDao.queryForEq("AppNo", appNo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void clear() {
        try {
            // Reads all rows first, then deletes exactly those by id.
            versionDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
