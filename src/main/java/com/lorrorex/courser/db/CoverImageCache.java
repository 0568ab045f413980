/*
 * Image-info table over the shared database, with insert and delete only; BannerDatabase uses it
 * to drop banner covers.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.ImageInfo;

import java.sql.SQLException;

/**
 * 入库数据引用的图片信息表（封面、图标、背景）
 */
public class CoverImageCache {

    private final Dao<ImageInfo, Integer> dao;

    public CoverImageCache(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(ImageInfo.class);
    }

    public void insert(ImageInfo image) throws SQLException {
        dao.create(image);
    }

    public void delete(ImageInfo image) throws SQLException {
        dao.delete(image);
    }
}
