/*
 * Home page carousel entry stored in the banner_info table, with its cover kept as a reference to
 * an image_info row.
 */
package com.lorrorex.courser.model.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 轮播图；封面图需先存入CoverImageCache再入库
 */
@DatabaseTable(tableName = "banner_info")
public class Banner {

    /**
     * Local row key generated by the database, separate from the server id.
     */
    @DatabaseField(generatedId = true)
    private int db_id;

    @DatabaseField
    public int id;

    @DatabaseField
    public String title;

    // 点击跳转地址
    @DatabaseField
    public String forward;

    /**
     * Stored only as a foreign row id and reloaded on each query. There is no auto-create, so the
     * ImageInfo needs its own row first.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo cover;
}
