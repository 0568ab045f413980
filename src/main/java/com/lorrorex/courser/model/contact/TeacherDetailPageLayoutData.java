/*
 * Server response holding a teacher page's tab ids in display order, with their names.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 老师主页布局数据：主页的标签（0档案 1动态 2相册 3粉丝）按显示顺序，和它们的名字
 */
public class TeacherDetailPageLayoutData extends ContractBase {

    public List<Integer> tab_ids;

    public List<String> tab_names;
}
