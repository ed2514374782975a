package com.elsaria.wsmobilehosp.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elsaria.wsmobilehosp.logic.db.entity.Dept;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.logic.db.entity.ProCityArea;
import com.elsaria.wsmobilehosp.logic.db.entity.SpecialDept;
import com.elsaria.wsmobilehosp.logic.db.entity.VersionUpdateInfo;

import java.sql.SQLException;

/**
 * The local database of reference data fetched from the server. One helper per process; the
 * DAOs in logic/db/dao share it through getHelper. Like the DAOs, it prints a SQLException and
 * carries on.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "wsmobilehosp.db";
    private static final int DATABASE_VERSION = 1;
    private static final Class<?>[] tables = {Hosp.class, Dept.class, SpecialDept.class, ProCityArea.class, VersionUpdateInfo.class};

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : tables) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tables only cache server data, so an upgrade drops them and starts empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : tables) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }
}
