/*
 * Table of entry configuration items on the shared database, with insert, delete and list-all.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.EntryItem;

import java.sql.SQLException;
import java.util.List;

/**
 * 入口配置表，图标随入口一起写入
 */
public class EntryItemDao {

    private final Dao<EntryItem, Integer> dao;

    public EntryItemDao(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(EntryItem.class);
    }

    public void insertItem(EntryItem item) throws SQLException {
        dao.create(item);
    }

    public void deleteItem(EntryItem item) throws SQLException {
        dao.delete(item);
    }

    public List<EntryItem> queryAll() throws SQLException {
        return dao.queryForAll();
    }
}
