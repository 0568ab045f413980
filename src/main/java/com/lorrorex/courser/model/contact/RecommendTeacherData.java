package com.lorrorex.courser.model.contact;

/**
 *
 *@fileName RecommendTeacherData
 *@package com.lorrorex.courser.model.contact
 *@Description: 推荐的老师信息
 */
public class RecommendTeacherData extends ContractBase {

    // 老师Id
    public int teacher_id;

    // 老师名称
    public String teacher_name;

    // 老师性质(如几中生物)
    public String sign;

    // 老师icon
    public ImageInfo teacher_icon;

    // 老师科目icon
    public ImageInfo teacher_subject_icon;

    // 老师fans数量
    public int fans_count;

    // 是否已经被Follow
    public boolean followed;
}
