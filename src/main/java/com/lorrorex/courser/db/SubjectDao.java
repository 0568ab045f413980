/*
 * Subject table over the shared database. queryAll orders by id, so rows come back in the order
 * they were inserted, and callers replace the list with deleteAll followed by inserts.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorrorex.courser.model.contact.Subject;

import java.sql.SQLException;
import java.util.List;

/**
 * 首页科目表，按用户排好的顺序保存
 */
public class SubjectDao {

    private final Dao<Subject, Integer> dao;

    public SubjectDao(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(Subject.class);
    }

    public void insert(Subject subject) throws SQLException {
        dao.create(subject);
    }

    public void deleteAll() throws SQLException {
        dao.deleteBuilder().delete();
    }

    /**
     * 按插入顺序返回
     */
    public List<Subject> queryAll() throws SQLException {
        // Ordering by ascending id returns rows in insertion order.
        return dao.queryBuilder().orderBy("id", true).query();
    }

    /**
     * columns[i]等于values[i]的全部条件都满足的行，按orderBy排序
     */
    public List<Subject> query(String[] columns, String[] values, String orderBy, boolean ascending)
            throws SQLException {
        QueryBuilder<Subject, Integer> builder = dao.queryBuilder();
        Where<Subject, Integer> where = builder.where();
        // Clauses are joined with AND. Example: columns {"a","b"} with values {"x","y"} gives a =
        // x AND b = y. values needs at least as many items as columns.
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.and();
            }
            where.eq(columns[i], values[i]);
        }
        return builder.orderBy(orderBy, ascending).query();
    }
}
