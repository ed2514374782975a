/*
 * Gives the app read and write access to the tb_dept table through an ORMLite Dao for Dept rows.
 * The constructor gets that Dao once from DatabaseHelper, and every other method uses it. Each
 * method catches SQLException and prints the stack trace, so on failure a query returns null and a
 * write simply does nothing.
 */
package com.elsaria.wsmobilehosp.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elsaria.wsmobilehosp.logic.db.DatabaseHelper;
import com.elsaria.wsmobilehosp.logic.db.entity.Dept;

import java.sql.SQLException;
import java.util.List;

public class DeptDao {

    private Dao<Dept, Integer> deptDao;
    private DatabaseHelper helper;
    private Context context;

    public DeptDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // If getHelper or getDao throws, deptDao stays null for the life of this object.
            deptDao = helper.getDao(Dept.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(Dept dept) {
        try {
            // ORMLite inserts a new row when no row has this DeptId, and otherwise updates the row
            // that has it.
            deptDao.createOrUpdate(dept);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Dept> queryAll() {
        List<Dept> depts = null;
        try {
            depts = deptDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return depts;
    }

    public List<Dept> queryDeptByDeptID(String dept) {
        List<Dept> depts = null;
        try {
            // DeptId is the primary key, so this list holds at most one Dept, or none when the id
            // is absent.
            depts = deptDao.queryForEq("DeptId", dept);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return depts;
    }

    public List<Dept> queryDeptByHospID(String hospID) {
        List<Dept> depts = null;
        try {
            depts = deptDao.queryForEq("HospId", hospID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return depts;
    }

    public void clear() {
        try {
            // Clearing takes two steps: it loads every row through queryAll, then deletes that
            // list by primary key.
            deptDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
