/*
 * Holds string constants for in-app navigation under one custom URI scheme: forward targets built
 * from FORWARD_PREFIX, entry keys written out as full literals, and push values. PUSH_WEB holds
 * only http. Several names share a value. For example, ENTRY_KEY_CAFE, ENTRY_KEY_FOUND, PUSH_PUB
 * and FORWARD_PUB all equal the prefix plus pub, so comparing a received string against these
 * constants cannot tell them apart.
 */
package com.lorrorex.courser.util;

/**
 * 放置全局参数
 * 
 */
public class GlobalSchemeVariable {

	///////////////////////////////////////////////////////////////////////////
    // 转发时跳转的地址
    ///////////////////////////////////////////////////////////////////////////
    public static final String FORWARD_PREFIX = "lexuegaokao://";
    /**
     * Joining two compile-time constants gives a constant, so this holds exactly the value of
     * ENTRY_KEY_CHATROOM.
     */
    public static final String FORWARD_CHAT = FORWARD_PREFIX + "chat";//this one for chat
    /**
     * Holds the same string as ENTRY_KEY_DISCOVER.
     */
    public static final String FORWARD_DISCOVER = FORWARD_PREFIX + "discover";//this one for discover ,hot activity
    /**
     * Holds the same string as ENTRY_KEY_CAFE, ENTRY_KEY_FOUND and PUSH_PUB.
     */
    public static final String FORWARD_PUB = FORWARD_PREFIX + "pub";//this one for cafe
    /**
     * No entry key or push value repeats this exam target. It exists only in the forward group.
     */
    public static final String FORWARD_EXAM = FORWARD_PREFIX + "exam";
    /**
     * Holds the same string as ENTRY_KEY_LIVE and PUSH_LIVE.
     */
    public static final String FORWARD_LIVE = FORWARD_PREFIX + "live";
    /**
     * Holds the same string as ENTRY_KEY_MALL.
     */
    public static final String FORWARD_MALL = FORWARD_PREFIX + "mall";

    ///////////////////////////////////////////////////////////////////////////
    // 入口key
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 首页
     */
    public static final String ENTRY_KEY_HOME = "lexuegaokao://home";
    /**
     * 登录
     */
    public static final String ENTRY_KEY_LOGIN = "lexuegaokao://login";
    /**
     * 首页dock点击
     */
    public static final String ENTRY_KEY_MALL = "lexuegaokao://mall";
    /**
     * 首页dock点击
     */
    public static final String ENTRY_KEY_LIVE = "lexuegaokao://live";
    /**
     * 注册
     */
    public static final String ENTRY_KEY_REGISTER = "lexuegaokao://register";
    /**
     * 首页dock点击
     */
    public static final String ENTRY_KEY_CHATROOM = "lexuegaokao://chat";
    /**
     * 我
     */
    public static final String ENTRY_KEY_ME = "lexuegaokao://me";
    /**
     * 教师导航
     */
    public static final String ENTRY_KEY_TEACHER = "lexuegaokao://teacher";
	/**
	 * 教师导航对应社区 
	 */
	public static final String ENTRY_KEY_TEACHER_DETAIL = "lexuegaokao://teacher";
	
	/**
	 * The teacher sub-keys add a path after the teacher key. So each one begins with the value of
	 * ENTRY_KEY_TEACHER, ENTRY_KEY_TEACHER_DETAIL and PUSH_TEACHER, which are all the same string.
	 */
	public static final String ENTRY_KEY_TEACHER_DETAIL_FANS = "lexuegaokao://teacher/fans";
	/**
	 * Like the other sub-keys, it differs from the teacher key only by the part after the last
	 * slash.
	 */
	public static final String ENTRY_KEY_TEACHER_DETAIL_POSTLIST = "lexuegaokao://teacher/postlist";
	/**
	 * The name says profile, but the path segment is detail.
	 */
	public static final String ENTRY_KEY_TEACHER_DETAIL_PROFILE = "lexuegaokao://teacher/detail";
	/**
	 * The name says photo, but the path segment is album.
	 */
	public static final String ENTRY_KEY_TEACHER_DETAIL_PHOTO = "lexuegaokao://teacher/album";
    /**
     * 发现导航
     */
    public static final String ENTRY_KEY_DISCOVER = "lexuegaokao://discover";
    /**
     * 领任务导航
     */
    public static final String ENTRY_KEY_TASK = "lexuegaokao://task";
	/**
	 * 学习计划导航
	 */
	public static final String ENTRY_KEY_LEARNING_PLAN = "lexuegaokao://LXPlan";
    /**
     * 分享
     */
    public static final String ENTRY_KEY_SHARE = "lexuegaokao://share";
    /**
     * 广场（乐学圈）
     */
    public static final String ENTRY_KEY_CAFE = "lexuegaokao://pub";
    /**
     * 校园
     */
    public static final String ENTRY_KEY_CAMPUS = "lexuegaokao://campus";
    /**
     * 关注的老师
     */
    public static final String ENTRY_KEY_MY_FOLLOW_TEACHERS = "lexuegaokao://myFollowTeachers";
    /**
     * Written as a full literal like the other entry keys, not built from FORWARD_PREFIX, so
     * changing the prefix does not change it.
     */
    public static final String ENTRY_KEY_MY_COLLECTION_COURSES = "lexuegaokao://myCollectionCourses";
    /**
     * 我的课程
     */
    public static final String ENTRY_KEY_MY_COURSES = "lexuegaokao://myCourses";

    /**
     * 我的相册
     */
    public static final String ENTRY_KEY_MYSTORY = "lexuegaokao://myStory";

	/**
	 * 老师视频列表
	 */
	public static final String ENTRY_KEY_TEACHER_VIDEO_LIST = "lexuegaokao://videoList";
    /**
     * 乐学发现
     */
    public static final String ENTRY_KEY_FOUND = "lexuegaokao://pub";

    /**
     * 填报志愿
     */
    public static final String ENTRY_KEY_VOLUNTEER = "lexuegaokao://skipVolunteer";
    /**
     * 反馈
     */
    public static final String ENTRY_KEY_FEEDBACK = "lexuegaokao://feedback";
    /**
     * 我的个人信息
     */
    public static final String ENTRY_KEY_PERSONALINFO = "lexuegaokao://personalInfo";

    /**
     * 我的订单列表
     */
    public static final String ENTRY_KEY_MYORDERLIST = "lexuegaokao://myOrderList";
    /**
     * 产品详情
     */
	public static final String ENTRY_KEY_PRODUCTDETAIL = "lexuegaokao://productDetail";
    /**
     * 我的订单
     */
    public static final String ENTRY_KEY_PAYHISTORY = "lexuegaokao://payHistory";

	/**
     * 支付订单
     */
	public static final String ENTRY_KEY_PAY = "lexuegaokao://pay";

    /**
     * 我的优惠券
     */
	public static final String ENTRY_KEY_MYCOUPON = "lexuegaokao://myCoupon";

    /**
     * 自营商品列表
     */
    public static final String ENTRY_KEY_SELFSUPPLY = "lexuegaokao://selfSupply";


	/**
	 * 网页推送--html
	 */
	public static final String PUSH_WEB = "http";
	/**
	 * 网页推送--直播
	 */
	public static final String PUSH_LIVE = "lexuegaokao://live";
	/**
	 * 网页推送--教师
	 */
	public static final String PUSH_TEACHER = "lexuegaokao://teacher";
	/**
	 * 网页推送--广场
	 */
	public static final String PUSH_PUB = "lexuegaokao://pub";
	/**
	 * 网页推送--视频
	 */
	public static final String PUSH_VIDEO = "lexuegaokao://video";
}
