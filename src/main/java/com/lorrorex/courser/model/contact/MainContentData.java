/*
 * Holds one content module: its id, title and description, a flag for showing the special-offer
 * module, and its course list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MainContentData {
    /**
     * 模块id
     */
    public String module_id;
    /**
     * 模块名称
     */
    public String title;
    /**
     * 课程列表
     */
    public List<MainContentCourse> content_list;
    /**
     * 是否显示特惠模块
     */
    public boolean display_special;

    /**
     * 模块描述
     */
    public String card_description;


}
