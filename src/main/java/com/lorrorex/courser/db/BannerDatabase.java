/*
 * Banner cache table over the shared DatabaseHelper. It supports insert, delete, listing all rows,
 * and a full clear that also removes each banner's cover image row.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.Banner;

import java.sql.SQLException;
import java.util.List;

/**
 * 轮播图缓存表
 */
public class BannerDatabase {

    /**
     * Kept only so clearBanners can open a CoverImageCache on the same database.
     */
    private final Context context;

    private final Dao<Banner, Integer> dao;

    public BannerDatabase(Context context) throws SQLException {
        this.context = context;
        dao = DatabaseHelper.getHelper(context).getDao(Banner.class);
    }

    public void insert(Banner banner) throws SQLException {
        dao.create(banner);
    }

    public void delete(Banner banner) throws SQLException {
        dao.delete(banner);
    }

    public List<Banner> queryAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * 删除全部轮播图和它们的封面
     */
    public void clearBanners() throws SQLException {
        // For each banner, the cover's image row is removed before the banner row itself. Banners
        // without a cover are simply deleted.
        CoverImageCache covers = new CoverImageCache(context);
        for (Banner banner : dao.queryForAll()) {
            if (banner.cover != null) {
                covers.delete(banner.cover);
            }
            dao.delete(banner);
        }
    }
}
