package com.lorrorex.courser.model.contact;

/**
 * Plain data holder for one course entry inside a MainContentData module. Its fields are public
 * and filled directly by whoever parses the response.
 */
public class MainContentCourse {
	/**
	 * 课程id
	 */
	public String module_id;
	/**
	 * 课程标题
	 */
	public String video_title;
	/**
	 * 图片
	 */
	public ImageInfo video_cover;
	/**
	 * 老师
	 */
	public String teacher_name;
	/**
	 * 价格
	 */
	public int video_price;
	/**
	 * 原价
	 */
	public int real_diamond_price;
	/**
	 * 是否购买
	 */
	public boolean bought;
	/**
	 * 直播状态
	 */
	public int live_status;
	/**
	 * 总名额
	 */
	public int total_head;
	/**
	 * 剩余名额
	 */
	public int left_head;
	/**
	 * 开课时间
	 */
	public String live_date;
	/**
	 * 直播标签
	 */
	public boolean is_live;
	public int video_id;
	/**
	 * 科目标签
	 */
	public String video_subject_name;
	/*
	 * 开课开始时间
	 */
	public String live_start;
	/*
	 * 结束时间
	 */
	public String live_end;
}
