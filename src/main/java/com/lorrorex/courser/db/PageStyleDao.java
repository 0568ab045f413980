/*
 * Page style table over the shared database, with insert, delete and list-all.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.PageStyleItem;

import java.sql.SQLException;
import java.util.List;

/**
 * 页面样式表，背景图随样式一起写入
 */
public class PageStyleDao {

    private final Dao<PageStyleItem, Integer> dao;

    public PageStyleDao(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(PageStyleItem.class);
    }

    public void insertItem(PageStyleItem item) throws SQLException {
        dao.create(item);
    }

    public void deleteItem(PageStyleItem item) throws SQLException {
        dao.delete(item);
    }

    public List<PageStyleItem> queryAll() throws SQLException {
        return dao.queryForAll();
    }
}
