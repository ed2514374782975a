/*
 * Reads and writes the region rows of the tb_city table through an ORMLite Dao, which the
 * constructor gets from DatabaseHelper. Rows can be listed all at once or filtered by the ParentId
 * column. Each method catches SQLException and prints it, so a failed query returns null.
 */
package com.elsaria.wsmobilehosp.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elsaria.wsmobilehosp.logic.db.DatabaseHelper;
import com.elsaria.wsmobilehosp.logic.db.entity.ProCityArea;

import java.sql.SQLException;
import java.util.List;

public class ProCityAreaDao {

    private Dao<ProCityArea, Integer> proCityAreaDao;
    private DatabaseHelper helper;
    private Context context;

    public ProCityAreaDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // If this throws, proCityAreaDao stays null.
            proCityAreaDao = helper.getDao(ProCityArea.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(ProCityArea city) {
        try {
            // Inserts or updates depending on whether a row with this AreaCode, the primary key,
            // already exists.
            proCityAreaDao.createOrUpdate(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ProCityArea> queryAll() {
        List<ProCityArea> proCityArea = null;
        try {
            proCityArea = proCityAreaDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return proCityArea;
    }

    public List<ProCityArea> queryByParentId(String parentId) {
        List<ProCityArea> proCityArea = null;
        try {
            // ParentId is a plain column, not a key, so any number of rows can share it and all of
            // them are returned, for example every row stored with a given parent code.
            proCityArea = proCityAreaDao.queryForEq("ParentId", parentId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return proCityArea;
    }
}
