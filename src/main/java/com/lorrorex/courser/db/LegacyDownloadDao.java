/*
 * Static access to DownloadInfo rows keyed by video id string. The DAO is created lazily the first
 * time it is needed, on the shared DatabaseHelper connection. Every method catches SQLException
 * and logs it, then returns null, false or nothing, so callers never see the exception. Status
 * values are single bits.
 */
package com.lorrorex.courser.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.util.MyLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版本的课程下载记录（下载中页面和DownloadManagerService用），status：1等待 2下载中 4暂停 8完成 16失败。
 * 读写出错时只记日志
 */
public class LegacyDownloadDao {

    /**
     * These values are distinct powers of two, so they never collide; the queries below compare
     * them as whole values.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static Dao<DownloadInfo, String> dao;

    /**
     * On first use, this creates the table if it is missing and then caches the DAO. The method is
     * synchronized so two threads cannot both build it.
     */
    private static synchronized Dao<DownloadInfo, String> dao() throws SQLException {
        if (dao == null) {
            ConnectionSource source = DatabaseHelper.getHelper(CourserApplication.getContext()).getConnectionSource();
            TableUtils.createTableIfNotExists(source, DownloadInfo.class);
            dao = DaoManager.createDao(source, DownloadInfo.class);
        }
        return dao;
    }

    /**
     * Only the exception text is logged; the stack trace is dropped.
     */
    private static void log(SQLException e) {
        MyLogger.e("LegacyDownloadDao", String.valueOf(e));
    }

    /** 全部记录，出错时为null */
    public static List<DownloadInfo> queryDownloadInfoList() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            log(e);
            return null;
        }
    }

    /** 全部记录，出错时为空表 */
    public static List<DownloadInfo> getAllDownloadInfos() {
        // Lets callers that iterate skip the null check.
        List<DownloadInfo> list = queryDownloadInfoList();
        return list != null ? list : new ArrayList<DownloadInfo>();
    }

    /** 没下载完的记录，出错时为null */
    public static List<DownloadInfo> getUnfinishedDownloadInfos() {
        try {
            // Any status other than 8 counts as unfinished, including paused and failed.
            return dao().queryBuilder().where().ne("status", STATUS_SUCCESSFUL).query();
        } catch (SQLException e) {
            log(e);
            return null;
        }
    }

    public static DownloadInfo getDownloadInfo(int videoId) {
        try {
            // The primary key is the video id as a string, so the int is converted. Returns null
            // when no row exists.
            return dao().queryForId(String.valueOf(videoId));
        } catch (SQLException e) {
            log(e);
            return null;
        }
    }

    public static boolean deleteDownloadInfo(String videoId) {
        try {
            // True only when exactly one row was deleted; a missing id gives false.
            return dao().deleteById(videoId) == 1;
        } catch (SQLException e) {
            log(e);
            return false;
        }
    }

    /** 有等待或下载中的记录 */
    public static boolean isDownloading() {
        try {
            // Counts rows whose status is 1 or 2. Paused or failed rows do not count as
            // downloading.
            return dao().queryBuilder().where().in("status", STATUS_PENDING, STATUS_RUNNING).countOf() > 0;
        } catch (SQLException e) {
            log(e);
            return false;
        }
    }

    public static void clearDownloadInfoList() {
        try {
            // Deletes every row, since the delete builder has no where clause.
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            log(e);
        }
    }

    /** 下载服务写入状态和已下载/总字节数 */
    public static void update(String videoId, int status, long currentSize, long fileSize) {
        // Only status, currentSize and fileSize of the row whose id equals videoId change. If no
        // row has that id, nothing is written.
        try {
            UpdateBuilder<DownloadInfo, String> builder = dao().updateBuilder();
            builder.updateColumnValue("status", status);
            builder.updateColumnValue("currentSize", currentSize);
            builder.updateColumnValue("fileSize", fileSize);
            builder.where().idEq(videoId);
            builder.update();
        } catch (SQLException e) {
            log(e);
        }
    }
}
