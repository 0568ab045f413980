/*
 * Singleton ORMLite helper for courser.db at version 1. onCreate creates every class in TABLES,
 * and onUpgrade drops them all and calls onCreate again, so cached rows are lost on upgrade.
 */
package com.lorrorex.courser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrorex.courser.model.contact.Banner;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PageStyleItem;
import com.lorrorex.courser.model.contact.SearchHistory;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.model.contact.TeacherSubject;

import java.sql.SQLException;

/**
 * 应用唯一的数据库；表里都是服务器数据的缓存，升级时直接重建
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "courser.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Creation follows this array's order. Adding a cached model here gives it a table on the next
     * create or upgrade.
     */
    private static final Class<?>[] TABLES = {
            ImageInfo.class, EntryItem.class, PageStyleItem.class, Banner.class, Subject.class, Course.class,
            SearchHistory.class, TeacherSubject.class
    };

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The application context is stored, so the singleton outlives any Activity that first asks
     * for it.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // SQLiteOpenHelper callbacks cannot throw SQLException, so failures surface as
            // unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, such as a table that does not exist. Only tables
                // listed in TABLES are dropped; the DownloadInfo table that LegacyDownloadDao
                // creates is left in place.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Recreates the empty schema after everything in TABLES has been dropped.
        onCreate(database, connectionSource);
    }
}
