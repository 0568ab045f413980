/*
 * Course cache table using the shared DatabaseHelper connection; it offers insert, delete and
 * single-column equality queries.
 */
package com.lorrorex.courser.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.model.contact.Course;

import java.sql.SQLException;
import java.util.List;

/**
 * 首页课程缓存表
 */
public class CourseDao {

    private final Dao<Course, Integer> dao;

    public CourseDao(Context context) throws SQLException {
        dao = DatabaseHelper.getHelper(context).getDao(Course.class);
    }

    public void insert(Course course) throws SQLException {
        dao.create(course);
    }

    public void delete(Course course) throws SQLException {
        dao.delete(course);
    }

    public List<Course> queryByColumn(String column, String value) throws SQLException {
        // Exact-match query, so the result is an empty list when no row has that value.
        return dao.queryForEq(column, value);
    }
}
