package com.lorrorex.courser.model.contact;

/**
 * 老师主页布局数据
 */
public class TeacherDetailPageLayoutData extends ContractBase {
}
