/*
 * Gives the app read and write access to the tb_hosp table through an ORMLite Dao for Hosp rows,
 * which the constructor gets from DatabaseHelper. Every method catches SQLException and prints it,
 * so a failed query returns null instead of throwing.
 */
package com.elsaria.wsmobilehosp.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elsaria.wsmobilehosp.logic.db.DatabaseHelper;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;

import java.sql.SQLException;
import java.util.List;

public class HospDao {

    private Dao<Hosp, Integer> hospDao;
    private DatabaseHelper helper;
    private Context context;

    public HospDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // If this lookup fails, hospDao stays null.
            hospDao = helper.getDao(Hosp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(Hosp hosp) {
        try {
            // The upsert is keyed on HospId: an existing id updates that row, and a new id inserts
            // one.
            hospDao.createOrUpdate(hosp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Hosp> queryAll() {
        List<Hosp> hosp = null;
        try {
            hosp = hospDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return hosp;
    }

    public List<Hosp> queryHospByHospID(String hospID) {
        List<Hosp> hosp = null;
        try {
            // HospId is the primary key, so at most one Hosp matches; the list is empty when none
            // does.
            hosp = hospDao.queryForEq("HospId", hospID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return hosp;
    }

    public void clear() {
        try {
            // Reads all rows first, then deletes them by id in one call.
            hospDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
