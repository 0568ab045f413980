/*
 * Clickable title bar for a home-page module showing the module's title and card_description. The
 * constructor sets vertical centering and an equal home_section_padding on all four sides,
 * inflates the bar and attaches a click listener built from this view. setModule stores the module
 * in a package-visible field next to the text it shows.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.MainContentData;
import com.lorrorex.ra.R;

/**
 * 首页模块的标题栏，点击打开模块的完整列表（特惠模块打开专题页）
 */
public class HomeCourseSection extends LinearLayout {

    /**
     * Package-visible; stays null until setModule is called.
     */
    MainContentData homeModule;

    private final TextView titleView;

    private final TextView descView;

    public HomeCourseSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
        // One dimension value is used for all four sides.
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_course_homecoursesection, this);
        titleView = (TextView) findViewById(R.id.view_course_homecoursesection_title);
        descView = (TextView) findViewById(R.id.view_course_homecoursesection_desc);
        setOnClickListener(new HomeCourseSectionClickListener(this));
    }

    public void setModule(MainContentData module) {
        homeModule = module;
        // module must be non-null, because its fields are read directly.
        titleView.setText(module.title);
        descView.setText(module.card_description);
    }
}
