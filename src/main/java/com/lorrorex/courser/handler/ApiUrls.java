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
    public static final String RECHARGE_BANNER = HOST + "/recharge/banners?session_id=%s";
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
    /** Home modules; a special module's topics: (module id) */
    public static final String HOME_MODULES = HOST + "/modules";
    public static final String SPECIAL_MODULE = HOST + "/modules/special?module_id=%s";
    /** A module's courses: (count, module id) and (last id, count, module id); the filter key follows */
    public static final String MODULE_VIDEO_LIST = HOST + "/videos?count=%d&module_id=%s";
    public static final String MODULE_VIDEO_LIST_MORE = HOST + "/videos?last_id=%d&count=%d&module_id=%s";
    /** Search: (keyword, URL-encoded); hot words */
    public static final String SEARCH = HOST + "/search?keyword=%s";
    public static final String SEARCH_HOT = HOST + "/search/hot";

    /* Course test paper: (course id, session) */
    public static final String URL_PAPER = HOST + "/courses/%d/paper?session_id=%s";
    public static final String URL_PAPER_RESULT = HOST + "/courses/%d/paper/result?session_id=%s";
    public static final String URL_SUBMIT_PAPER = HOST + "/courses/%d/paper/answers?session_id=%s";

    /* Player */
    /** (device id, signature) */
    public static final String PLAYER_CERT_URL = HOST + "/player/cert?did=%s&sign=%s";
    public static final String PLAYING_PROBLEM_URL = HOST + "/player/problems?session_id=%s";
    public static final String PLAYING_PROBLEM_GUEST_URL = HOST + "/player/problems";
    public static final String BURY_URL = HOST + "/bury";

    /* Course page: detail, play address, play report, feedback, buying, live (course-main) */
    /** (course id, session) */
    public static final String URL_COURSE_DETAIL = HOST + "/courses/%d?session_id=%s";
    /** (video id, line, session) */
    public static final String URL_REAL_VIDEO = HOST + "/videos/%d/real?line=%d&session_id=%s";
    /** (video id, session) */
    public static final String URL_VIDEO_PLAY = HOST + "/videos/%d/play?session_id=%s";
    /** POST content: (course id, session) */
    public static final String URL_COURSE_FEEDBACK = HOST + "/courses/%d/feedback?session_id=%s";
    /** POST video_id; status 21 when the diamonds are short: (session) */
    public static final String URL_PAY_BUY = HOST + "/pay/buy?session_id=%s";
    /** POST server_trade_no: (session) */
    public static final String URL_PAY_FINISH = HOST + "/pay/finish?session_id=%s";
    /** Live lines; status 74 not started, 75 finished: (live id, session) */
    public static final String URL_LIVE_LOGIN = HOST + "/lives/%d/login?session_id=%s";
    /** A video's pre-roll ad (ADData), downloaded with the video: (video id) */
    public static final String URL_VIDEO_AD = HOST + "/videos/%d/ad";

    /* Account; %s api params are CourserApplication.getApiParam() */
    /** (phone, api params) */
    public static final String SEND_VERIFY_CODE_URL = HOST + "/account/verify_code?telnum=%s&%s";
    /** (code, api params) */
    public static final String CHECK_VERIFY_CODE_URL = HOST + "/account/verify_code/check?verify_code=%s&%s";
    /** (api params, phone) */
    public static final String RESET_PASSWORD_URL = HOST + "/account/password/reset?%s&telnum=%s";
    /** Sign-up code, status 11 when the phone is registered: (phone, api params) */
    public static final String REGISTER_VERIFY_CODE_URL = HOST + "/account/register/verify_code?telnum=%s&%s";
    /** POST telnum, verify_code: (api params) */
    public static final String REGISTER_URL = HOST + "/account/register?%s";
    /** POST user_id, password; answers the new session: (api params) */
    public static final String REGISTER_PASSWORD_URL = HOST + "/account/register/password?%s";
    /** POST telnum, password: (api params) */
    public static final String LOGIN_URL = HOST + "/account/login?%s";
    /** POST platform, uid, name, icon: (api params) */
    public static final String THIRD_LOGIN_URL = HOST + "/account/login/third?%s";
    /** Bind a phone to the signed-in account: code (phone, session), then POST telnum, verify_code (session) */
    public static final String BIND_PHONE_VERIFY_CODE_URL = HOST + "/account/phone/verify_code?telnum=%s&session_id=%s";
    public static final String BIND_PHONE_URL = HOST + "/account/phone/bind?session_id=%s";
    /** The signed-in user's profile: (session) */
    public static final String USER_PROFILE_URL = HOST + "/profile?session_id=%s";
    /** Ids of the signed-in user's favourite posts: (session) */
    public static final String COLLECT_POST_IDS_URL = HOST + "/posts/collect/ids?session_id=%s";
    /** IM token: (session) */
    public static final String IM_TOKEN_URL = HOST + "/im/token?session_id=%s";
    /** (device id, push id) */
    public static final String PUSH_ID_UPLOAD_URL = HOST + "/push/id?device_id=%s&push_id=%s";
    /** Schools: (province, city, district) */
    public static final String SCHOOL_LIST_URL = HOST + "/schools?province=%s&city=%s&district=%s";
    /** POST the profile fields to change; user_name: 27 reserved, 79 taken (with suggest_name): (session) */
    public static final String PROFILE_UPDATE_URL = HOST + "/profile/update?session_id=%s";
    /** POST old_password, new_password; 17 wrong old password: (session) */
    public static final String MODIFY_PASSWORD_URL = HOST + "/profile/password?session_id=%s";
    /** Multipart "file" part, answers its fileURL (served under /uploads/): (session) */
    public static final String UPLOAD_FILE_URL = HOST + "/files?session_id=%s";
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
    /** A subject tab's teachers: (subject id, count, page from 1); _SIGNED adds the session */
    public static final String TEACHER_LIST_URL = HOST + "/teachers?subject_id=%d&count=%d&page=%d";
    public static final String TEACHER_LIST_URL_SIGNED = TEACHER_LIST_URL + "&session_id=%s";
    /** The tabs of a teacher's page */
    public static final String TEACHER_PAGE_LAYOUT_URL = HOST + "/teachers/page_layout";
    /** A teacher's courses: (teacher id, type 0 all/1 free/2 paid, sort 0 default/1 hottest/2 newest, start, count) */
    public static final String TEACHER_VIDEO_LIST_URL = HOST + "/teachers/%d/courses?type=%d&sort=%d&start=%d&count=%d";
    /** A mall's courses: (mall id, type, sort, start, count) as above */
    public static final String MALL_COURSE_LIST_URL = HOST + "/malls/%d/courses?type=%d&sort=%d&start=%d&count=%d";
    /** The signed-in teacher's photos: POST note (session, photo id); delete (session, photo id) */
    public static final String TEACHER_ALBUM_NOTE_URL = HOST + "/teachers/album/note?session_id=%s&photo_id=%d";
    public static final String TEACHER_ALBUM_DELETE_URL = HOST + "/teachers/album/delete?session_id=%s&photo_id=%d";
    /** Grant (1) or revoke (0) an assistant of the signed-in teacher: (session, user id, grant) */
    public static final String TEACHER_ASSISTANT_URL = HOST + "/teachers/assistants?session_id=%s&user_id=%s&grant=%d";

    /* Course info, rating and comments (course-parts) */
    /** Per-user course state, teacher and handout: (course id, session) */
    public static final String URL_COURSE_INFO = HOST + "/courses/%d/info?session_id=%s";
    /** (course id, session) */
    public static final String URL_COURSE_PRAISE = HOST + "/courses/%d/praise?session_id=%s";
    public static final String URL_COURSE_CRITICAL = HOST + "/courses/%d/critical?session_id=%s";
    /** (course id, 1 collect / 0 remove, session) */
    public static final String URL_COURSE_COLLECT = HOST + "/courses/%d/collect?collect=%d&session_id=%s";
    /** (teacher id, 1 follow / 0 unfollow, session) */
    public static final String URL_FOLLOW_TEACHER = HOST + "/teachers/%d/follow?follow=%d&session_id=%s";
    /** (course id, grade 1 good / 2 middle / 3 bad, session) */
    public static final String URL_COURSE_RATE = HOST + "/courses/%d/rating?grade=%d&session_id=%s";
    /** (course id, page from 1, count, session) */
    public static final String URL_COURSE_COMMENTS = HOST + "/courses/%d/comments?page=%d&count=%d&session_id=%s";
    /** POST content, grade: (course id, session) */
    public static final String URL_COURSE_EVALUATE = HOST + "/courses/%d/comments/new?session_id=%s";

    /* Cafe: posts, comments, replies, praises, favourites, votes, reports (cafe-feed) */
    /** Feed: (count, page from 1, type ALLPOST / POSTTAGPHOTO / POSTTAGVOICE / POSTTAGVOTE / POSTTAGTEACHER, session) */
    public static final String POST_LIST_URL = HOST + "/posts?count=%d&page=%d&type=%s&session_id=%s";
    /** Posts of the followed teachers, or recommended teachers while none is followed: (count, page, session) */
    public static final String FOLLOW_POST_LIST_URL = HOST + "/posts/follow?count=%d&page=%d&session_id=%s";
    /** The signed-in user's own posts and favourite posts: (count, page, session) */
    public static final String MY_POST_LIST_URL = HOST + "/posts/mine?count=%d&page=%d&session_id=%s";
    public static final String COLLECT_POST_LIST_URL = HOST + "/posts/collect?count=%d&page=%d&session_id=%s";
    /** A post with its hot comments (first page) and comments: (post id, count, page from 1, session) */
    public static final String POST_DETAIL_URL = HOST + "/posts/%d?count=%d&page=%d&session_id=%s";
    /** POST text_content, image_content / audio_content (JSON), options (JSON array of texts), option_type, anonymous: (session) */
    public static final String PUBLISH_POST_URL = HOST + "/posts/new?session_id=%s";
    /** (post id, 1 do / 0 undo, session) */
    public static final String POST_PRAISE_URL = HOST + "/posts/%d/praise?praise=%d&session_id=%s";
    public static final String POST_COLLECT_URL = HOST + "/posts/%d/collect?collect=%d&session_id=%s";
    /** (post id, chosen option ids joined by ",", session) */
    public static final String POST_VOTE_URL = HOST + "/posts/%d/vote?options=%s&session_id=%s";
    /** (post id, session) */
    public static final String POST_DELETE_URL = HOST + "/posts/%d/delete?session_id=%s";
    public static final String POST_REPORT_URL = HOST + "/posts/%d/report?session_id=%s";
    /** A teacher pins / unpins an own post on the top of the feed: (post id, 1 / 0, session) */
    public static final String POST_TOP_URL = HOST + "/posts/%d/top?top=%d&session_id=%s";
    /** POST text_content, audio_content (JSON), anonymous; answers PublishPostReplyData: (post id, session) */
    public static final String POST_COMMENT_URL = HOST + "/posts/%d/comments/new?session_id=%s";
    /** (comment id, 1 do / 0 undo, session) */
    public static final String COMMENT_PRAISE_URL = HOST + "/comments/%d/praise?praise=%d&session_id=%s";
    /** (comment id, session) */
    public static final String COMMENT_DELETE_URL = HOST + "/comments/%d/delete?session_id=%s";
    public static final String COMMENT_REPORT_URL = HOST + "/comments/%d/report?session_id=%s";
    /** A comment with its replies, PostReplyData: (comment id, count, page from 1, session) */
    public static final String COMMENT_REPLY_LIST_URL = HOST + "/comments/%d/replies?count=%d&page=%d&session_id=%s";
    /** POST text_content, audio_content (JSON), replied_user_id; answers PublishPostReplyData: (comment id, session) */
    public static final String COMMENT_REPLY_URL = HOST + "/comments/%d/replies/new?session_id=%s";
    /** (reply id, session) */
    public static final String REPLY_DELETE_URL = HOST + "/replies/%d/delete?session_id=%s";
    /** One of the signed-in user's post messages (served with the messages): (message id, session) */
    public static final String POST_MESSAGE_DELETE_URL = HOST + "/posts/messages/%d/delete?session_id=%s";
    /** The comments and replies others wrote to the signed-in user's posts and comments, MyPostMessageInfo: (count, page from 1, session) */
    public static final String MY_POST_MESSAGE_URL = HOST + "/posts/messages?count=%d&page=%d&session_id=%s";
    /** Clears all of them: (session) */
    public static final String POST_MESSAGE_CLEAR_URL = HOST + "/posts/messages/clear?session_id=%s";

    /* Chat rooms and gifts (chat) */
    /** The IM stand-in's relay; the action follows */
    public static final String IM_URL = HOST + "/im/";
    /** ChatRoomData: (session) */
    public static final String CHAT_ROOM_LIST_URL = HOST + "/chatrooms?session_id=%s";
    /** ChatRoomModel; 30 not open to you, 34 closed: (room id, session) */
    public static final String CHAT_ROOM_URL = HOST + "/chatrooms/%d?session_id=%s";
    /** HistoryMessageData older than a timestamp, role 1 teachers' only: (room id, role, timestamp, session) */
    public static final String CHAT_ROOM_HISTORY_URL = HOST + "/chatrooms/%d/history?role=%d&before=%d&session_id=%s";
    /** OnlineFansData: (room id, session) */
    public static final String CHAT_ROOM_MEMBERS_URL = HOST + "/chatrooms/%d/members?session_id=%s";
    /** POST chat_name, type 0 grant / 1 revoke: (room id, session) */
    public static final String CHAT_ROOM_ADMIN_URL = HOST + "/chatrooms/%d/admin?session_id=%s";
    /** ProductInfo with the gifts: (room id, session) */
    public static final String GIFT_LIST_URL = HOST + "/chatrooms/%d/gifts?session_id=%s";
    /** POST teacher_id, product_id, count, live_id; 21 diamonds short, 52 free gift used up: (room id, session) */
    public static final String GIFT_SEND_URL = HOST + "/chatrooms/%d/gifts/send?session_id=%s";
    /** GiftRankUserData: (room id, session) */
    public static final String GIFT_RANK_URL = HOST + "/chatrooms/%d/gift_rank?session_id=%s";

    /* Me */
    /** VideoListData: live_list of the lives the user signed up for: (session) */
    public static final String MY_LIVE_COURSES_URL = HOST + "/study/lives?session_id=%s";
    /** VideoListData: videos the user favourited, newest first: (session) */
    public static final String MY_FOCUS_COURSES_URL = HOST + "/courses/favorites?session_id=%s";
    /** Invitation: the invite page, its share texts and images, the coupon page: (session) */
    public static final String INVITATION_URL = HOST + "/invitation?session_id=%s";
    /** The story page, an HTML page of the server */
    public static final String STORY_PAGE_URL = HOST + "/web/story";
    /** The coupon page, an HTML page of the server */
    public static final String COUPON_PAGE_URL = HOST + "/web/coupon";
    /** POST content, images (JSON list of ImageInfo); PublishPostReplyData, 6 without content: (session) */
    public static final String FEEDBACK_URL = HOST + "/feedback/new?session_id=%s";
    /** POST the HelpFeedBackData map; HelpFeedBackResultData, rpco 200 or 400 without a tag: (session) */
    public static final String HELP_FEEDBACK_URL = HOST + "/feedback/help?session_id=%s";
    /** CheckAuthData with the story token stk; rpco 40101 for an unknown session: (session) */
    public static final String STORY_AUTH_URL = HOST + "/activity/v1/auth?sid=%s";
    /** POST stk, stxt, imgs, video; DataBase: (session) */
    public static final String STORY_SUBMIT_URL = HOST + "/activity/v1/story?sid=%s";
}
