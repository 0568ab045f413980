/*
 * Teacher subject tag table on the shared database. Rows are replaced by deleteAll followed by
 * inserts and read back ordered by id.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.TeacherSubject;

import java.sql.SQLException;
import java.util.List;

/**
 * 老师学科标签表，按用户排好的顺序保存
 */
public class TeacherSubjectDao {

    private final Dao<TeacherSubject, Integer> dao;

    public TeacherSubjectDao(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(TeacherSubject.class);
    }

    public void insert(TeacherSubject subject) throws SQLException {
        dao.create(subject);
    }

    public void deleteAll() throws SQLException {
        dao.deleteBuilder().delete();
    }

    /**
     * 按插入顺序返回
     */
    public List<TeacherSubject> queryAll() throws SQLException {
        // Ascending id gives rows in the order they were inserted.
        return dao.queryBuilder().orderBy("id", true).query();
    }
}
