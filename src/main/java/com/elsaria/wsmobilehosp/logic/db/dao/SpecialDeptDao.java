/*
 * Reads and writes SpecialDept rows in tb_special_dept through an ORMLite Dao that the constructor
 * gets from DatabaseHelper. Each method catches SQLException and prints it, so a failed query
 * returns null and a failed write is skipped.
 */
package com.elsaria.wsmobilehosp.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elsaria.wsmobilehosp.logic.db.DatabaseHelper;
import com.elsaria.wsmobilehosp.logic.db.entity.SpecialDept;

import java.sql.SQLException;
import java.util.List;

public class SpecialDeptDao {

    private Dao<SpecialDept, Integer> specDeptDao;
    private DatabaseHelper helper;
    private Context context;

    public SpecialDeptDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // On failure specDeptDao stays null.
            specDeptDao = helper.getDao(SpecialDept.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(SpecialDept dept) {
        try {
            // Keyed on DeptCode: a new code inserts a row, and an existing one updates it.
            specDeptDao.createOrUpdate(dept);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SpecialDept> queryAll() {
        List<SpecialDept> depts = null;
        try {
            depts = specDeptDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return depts;
    }

    public void clear() {
        try {
            // Loads every row and then deletes that list by primary key.
            specDeptDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
