/*
 * Page colours and a background image, stored in the page_style table with a local generated id.
 */
package com.lorrorex.courser.model.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 页面样式：底部栏颜色（不带#的十六进制）和个人页背景图
 */
@DatabaseTable(tableName = "page_style")
public class PageStyleItem {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    public String footer_highlight_color;

    @DatabaseField
    public String footer_normal_color;

    /**
     * Unlike Banner and Course, foreignAutoCreate saves the background image row along with this
     * one.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    public ImageInfo user_home_background_image;
}
