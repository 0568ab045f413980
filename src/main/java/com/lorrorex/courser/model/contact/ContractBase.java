/*
 * Base of the response types: every response carries a status code, error text and a suggested
 * name. Subclasses test status against the shared constants below. STATUS_SUCCESS (0) marks
 * success, and other codes mark specific failures, some in two forms, such as 16 and 40101 for a
 * session timeout or 29 and 40102 for a sign-in on another device. Each helper compares status
 * with one constant.
 */
package com.lorrorex.courser.model.contact;

/**
 * response基类
 */
public class ContractBase {

    /**
     * The only success code. Because an int field defaults to 0, a response whose status was never
     * set also tests as success.
     */
    public static final int STATUS_SUCCESS = 0;
    // 参数错误
    public static final int STATUS_PARAM_VALUE_ERROR = 6;
    // 手机号码未注册
    public static final int STATUS_PHONE_NUMBER_NOT_EXIST = 13;
    // 密码加密错误
    public static final int STATUS_PWD_FAILED = 17;
    // 手机号码已被注册
    public static final int STATUS_PHONE_NUMBER_REGISTERED = 11;
    // 验证码错误
    public static final int STATUS_VERIFY_CODE_FAILED = 12;
    // session超时
    public static final int STATUS_SESSION_TIMEOUT = 16;
    // SESSION超时
    public static final int STATUS_SESSION_TIMEOUT_RE = 40101;
    //if this uid sign in on other device,the other device(s) need
    //sign in right now
    public static final int STATUS_SIGN_IN_OTHER_DEVICE = 29;
    //sign in on other device
    public static final int STATUS_SIGN_IN_OTHER_DEVICE_RE = 40102;
    // 聊天室是被禁言
    public static final int STATUS_CHATROOM_BANNED = 30;
    //聊天室将管理员设置成订单所属助教将返回该status
    public static final int STATUS_CHATROOM_GRANT_ADMIN_OF_ORDER_TEACHER = 32;
    //聊天室未开放
    public static final int STATUS_CHATROOM_NOT_OPEN = 34;
    //昵称错误
    public static final int STATUS_ERROR_NICKNAME = 27;

    public static final int STATUS_LACK_CNY = 21;
    //非法取消订单
    public static final int STATUS_ILLEGAL_ORDER = 22;
    //已买
    public static final int STATUS_CAN_NOT_BUY_FREE_GIFT = 52;

    public static final int STATUS_POST_ILLEGAL_CHARACTER = 64;

    public static final int STATUS_POST_GAG = 65;

    public static final int STATUS_REWARD_MAX_ERROR = 66;

    public static final int STATUS_POST_DELETED = 61;

    //主线课未听完
    public static final int STATUS_MYLESSONS_NOT_FINISH = 65;

    //直播课未开始
    public static final int STATUS_VIDEO_LIVE_NOT_STARTED = 74;

    public static final int STATUS_VIDEO_LIVE_FINISHED = 75;

    public static final int STATUS_ORDER_OUT_OF_SERVICE = 73;

    public static final int STATUS_PRODUCT_LACK_MALL = 70;

    public static final int STATUS_ORDER_OUT_OF_TIME = 71;

    public static final int STATUS_ACCOUNT_FORBIDDEN = 78;
    
    public static final int STATUS_VIDEO_LIVE_ORDER_EXIST = 77;

    //用户名重复
    public static final int STATUS_REPEAT_NICKNAME = 79;

    /**
     * Read by every check helper here and in subclasses; getStatus returns it unchanged.
     */
    public int status;
    public String error_info;
    public String suggest_name;

    /**
     * True only when status is 0; every other code, including codes not listed here, counts as
     * failure.
     */
    public boolean isSeccuss() {
        return status == STATUS_SUCCESS;
    }


    /**
     * Each helper here matches exactly one code. For example, status 73 makes isOutOfService true
     * and every other helper in this class false.
     */
    public boolean isOutOfService() {
        return status == STATUS_ORDER_OUT_OF_SERVICE;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorInfo() {
        return error_info;
    }


    public boolean canNotBuy() {
        return status == STATUS_CAN_NOT_BUY_FREE_GIFT;
    }


    public boolean isIllegalOrder() {
        return status == STATUS_ILLEGAL_ORDER;
    }

    public boolean isOrderOutOfTime() {
        return status == STATUS_ORDER_OUT_OF_TIME;
    }

    public boolean isProductLackMall() {
        return status == STATUS_PRODUCT_LACK_MALL;
    }

    @Override
    public String toString() {
        // Prints status and error_info only; suggest_name is left out.
        return "ContractBase[status=" + status + ",error_info=" + error_info
                + "]";
    }
}
