package com.lorrorex.courser.handler;

/**
 * 服务器接口地址。All URLs are built from HOST, the one base address, which the system property
 * "courser.server" overrides. Signed-in URLs carry the session id as session_id.
 */
public class ApiUrls {

    public static final String HOST = System.getProperty("courser.server", "http://127.0.0.1:18080");

    /* Home: entries, banners, subjects, course lists, study summary */
    public static final String ENTRY = HOST + "/entries";
    public static final String BANNER = HOST + "/banners";
    /** Recharge banners: (session) */
    public static final String bT = HOST + "/recharge/banners?session_id=%s";
    public static final String SUBJECTS = HOST + "/subjects";
    public static final String SUBJECTS_WITH_SESSION = HOST + "/subjects?session_id=%s";
    public static final String FILTER = HOST + "/subjects/content_filter";
    public static final String SUBJECT_FILTER_GUEST_URL = HOST + "/videos/filter_options";
    public static final String SUBJECT_FILTER_URL = HOST + "/videos/filter_options?session_id=%s";
    /** (count) and (last id, count); the _WITH_SESSION forms add the session after count */
    public static final String VIDEO_LIST = HOST + "/videos?count=%d";
    public static final String VIDEO_LIST_WITH_SESSION = HOST + "/videos?count=%d&session_id=%s";
    public static final String VIDEO_LIST_MORE = HOST + "/videos?last_id=%d&count=%d";
    public static final String VIDEO_LIST_MORE_WITH_SESSION = HOST + "/videos?last_id=%d&count=%d&session_id=%s";
    /** Filter tail: point id, sub point id, phase, video type, sort */
    private static final String FILTER_TAIL = "&point_id=%d&sub_point_id=%d&phase=%d&video_type=%d&sort=%d";
    public static final String FILTERED_VIDEO_LIST = VIDEO_LIST + FILTER_TAIL;
    public static final String FILTERED_VIDEO_LIST_WITH_SESSION = VIDEO_LIST_WITH_SESSION + FILTER_TAIL;
    public static final String FILTERED_VIDEO_LIST_MORE = VIDEO_LIST_MORE + FILTER_TAIL;
    public static final String FILTERED_VIDEO_LIST_MORE_WITH_SESSION = VIDEO_LIST_MORE_WITH_SESSION + FILTER_TAIL;
    public static final String STUDY_INFO_SUMMARY = HOST + "/study/summary?session_id=%s";
    /** (session) */
    public static final String VIDEO_ALL_IDS_URL = HOST + "/videos/ids?session_id=%s";
    public static final String GIVE_DIAMON_URL = HOST + "/diamonds/free?session_id=%s";

    /* Course test paper: (course id, session) */
    public static final String aK = HOST + "/courses/%d/paper?session_id=%s";
    public static final String aN = HOST + "/courses/%d/paper/result?session_id=%s";
    public static final String URL_SUBMIT_PAPER = HOST + "/courses/%d/paper/answers?session_id=%s";

    /* Player */
    /** (device id, signature) */
    public static final String PLAYER_CERT_URL = HOST + "/player/cert?did=%s&sign=%s";
    public static final String PLAYING_PROBLEM_URL = HOST + "/player/problems?session_id=%s";
    public static final String BURY_URL = HOST + "/bury";

    /* Account; %s api params are CourserApplication.getApiParam() */
    /** (phone, api params) */
    public static final String SEND_VERIFY_CODE_URL = HOST + "/account/verify_code?telnum=%s&%s";
    /** (code, api params) */
    public static final String CHECK_VERIFY_CODE_URL = HOST + "/account/verify_code/check?verify_code=%s&%s";
    /** (api params, phone) */
    public static final String RESET_PASSWORD_URL = HOST + "/account/password/reset?%s&telnum=%s";
    /** IM token: (session) */
    public static final String cW = HOST + "/im/token?session_id=%s";
    /** (device id, push id) */
    public static final String PUSH_ID_UPLOAD_URL = HOST + "/push/id?device_id=%s&push_id=%s";
    /** Schools: (province, city, district) */
    public static final String x = HOST + "/schools?province=%s&city=%s&district=%s";
    /** (client, app version, type) */
    public static final String FEED_BACK_TYPE_TAG_URL = HOST + "/feedback/tags?client=%s&version=%s&type=%s";

    /* Teachers */
    public static final String TEACHER_SUBJECT_URL = HOST + "/teachers/subjects";
    /** (teacher id) */
    public static final String TEACHER_URL = HOST + "/teachers/%s";
    public static final String TEACHER_URL_SIGNED = HOST + "/teachers/%s?session_id=%s";
    /** (teacher id, last video id, count) */
    public static final String TEACHER_COURSE_MORE_URL = HOST + "/teachers/%d/courses?last_id=%d&count=%d";
    public static final String TEACHER_COURSE_MORE_URL_SIGNED = TEACHER_COURSE_MORE_URL + "&session_id=%s";
    /** (teacher id, last user id, count) */
    public static final String TEACHER_FANS_MORE_URL = HOST + "/teachers/%d/fans?last_id=%s&count=%d";
    /** (count, teacher id); the caller may add &page= */
    public static final String TEACHER_POST_MORE_URL = HOST + "/posts?count=%d&teacher_id=%d";
    /** (session, teacher id, count, page) */
    public static final String TEACHER_ALBUM_MORE_URL = HOST + "/teachers/album?session_id=%s&teacher_id=%d&count=%d&page=%d";
    /** The signed-in teacher's own page: (session) */
    public static final String TEACHER_ROLE_URL = HOST + "/teachers/role?session_id=%s";
}
