/*
 * Models one chat message as it goes over the wire. msg_type picks the main kind and subtype
 * refines it: gift messages are TXT with subtype GIFT, while catch-teacher and grant messages are
 * SYS. The static factories build outgoing messages; each marks direct as SEND and attaches a
 * fresh sender profile taken from the signed-in user through
 * ChatUserProfileInfo.createNewUserProfile. The is* predicates read the type pair back.
 */
package com.lorrorex.courser.chat.data;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.UserIcon;

/**
 * 聊天消息对应的实体类
 */
public class ChatBodyInfo {
    // 文字
    public static final int MSG_TYPE_TXT = 0;
    // 图片
    public static final int MSG_TYPE_IMG = 1;
    //加入房间
    public static final int MSG_TYPE_JOINED_ROOM = 2;
    //离开房间
    public static final int MSG_TYPE_LEAVE_ROOM = 3;
    //音频
    public static final int MSG_TYPE_AUDIO = 4;
    //系统消息
    public static final int MSG_TYPE_SYS = 5;
    /**
     * This value lies outside the 0–5 range of the MSG_TYPE constants, and isSystemMsg counts it
     * as a system message.
     */
    public static final int MSG_SYS_TXT = -1111;

    // 系统消息中的子类型

    //管理员消息
    public static final int MSG_SUB_TYPE_GRANT = 1;
    //猎捕老师
    public static final int MSG_SUB_TYPE_CATCH_TEACHER = 3;
    //发送礼物消息
    public static final int MSG_SUB_TYPE_GIFT = 5;

    //消息方向 1 发 2 收
    public static final int MSG_DIRECT_SEND = 1;
    public static final int MSG_DIRECT_RECEIVE = 2;

    // 消息内容文字
    @Expose
    public String msg_content;
    // 图片
    @Expose
    public UserIcon msg_image;
    // 音频
    @Expose
    public ChatAudioInfo msg_audio;
    // 用户信息
    @Expose
    public ChatUserProfileInfo userprofile;
    // 消息类型 0文字 1图片
    @Expose
    public int msg_type;
    // 消息子类型
    @Expose
    public int subtype;
    // 角色 0学生
    @Expose
    public int role;
    // 管理员别名
    @Expose
    public String chatname;
    // 时间戳
    @Expose
    public long timestamp;
    // 消息方向
    public int direct;
    // 私信标志 true为私信消息
    public boolean privateMsg;
    // 接收方名字
    public String toName;
    // 是否已读
    public boolean isRead;
    // 是否是历史消息
    public boolean isHistory;
    // 礼物个数
    @Expose
    public int gift_count;
    // 礼物图片
    @Expose
    public ImageInfo gift_image;
    // 礼物老师名字
    @Expose
    public String gift_teacher_name;

    @Override
    public String toString() {
        // Only @Expose fields appear in the output, so direct, privateMsg, toName, isRead and
        // isHistory never show up here.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * 创建文本消息
     *
     * @param msg         消息内容
     * @param privateMsg  是否是私信
     * @param receiveName 接收方名称
     */
    public static ChatBodyInfo createTxtMsg(String msg, boolean privateMsg, String receiveName) {
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_content = msg;
        info.msg_type = MSG_TYPE_TXT;
        info.direct = MSG_DIRECT_SEND;
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        // When privateMsg is false, receiveName is ignored: privateMsg stays false and toName
        // stays null. The same rule holds in the other factories that take these arguments.
        if (privateMsg) {
            info.privateMsg = true;
            info.toName = receiveName;
        }
        return info;
    }

    /**
     * 创建图片消息
     *
     * @param msg_image   数据实例
     * @param privateMsg  是否是私信
     * @param receiveName 接收方名称
     */
    public static ChatBodyInfo crreateImageMsg(UserIcon msg_image, boolean privateMsg, String receiveName) {
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_image = msg_image;
        info.msg_type = MSG_TYPE_IMG;
        // Only this factory stamps a time, in milliseconds; the other factories leave timestamp at
        // 0.
        info.timestamp = System.currentTimeMillis();
        info.direct = MSG_DIRECT_SEND;
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        if (privateMsg) {
            info.privateMsg = true;
            info.toName = receiveName;
        }
        return info;
    }

    /**
     * 创建音频消息
     *
     * @param msg_audio 数据实例
     * @param privateMsg  是否是私信
     * @param receiveName 接收方名称
     */
    public static ChatBodyInfo createAudioMsg(ChatAudioInfo msg_audio, boolean privateMsg, String receiveName) {
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_audio = msg_audio;
        //音频消息以文字类型发送，子类型为音频
        info.msg_type = MSG_TYPE_TXT;
        // The subtype reuses the msg_type constant MSG_TYPE_AUDIO (4). Because msg_type is TXT,
        // isUserMessage returns true for it, while isGiftMsg and the SYS predicates do not match.
        info.subtype = MSG_TYPE_AUDIO;
        info.direct = MSG_DIRECT_SEND;
        // msg_content carries a fixed prompt text rather than the audio; the audio itself travels
        // only in msg_audio.
        info.msg_content = "新品种消息，升级新版本才能体验哦！";
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        if (privateMsg) {
            info.privateMsg = true;
            info.toName = receiveName;
        }
        return info;
    }

    /**
     * 创建发送礼物消息
     *
     * @param msg         数据消息实例
     * @param privateMsg  是否是私信
     * @param receiveName 接收方名称
     */
    public static ChatBodyInfo createSendGiftMsg(String msg, boolean privateMsg, String receiveName
            , int giftCount, ImageInfo giftImage, String teacherName) {
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_content = msg;
        info.msg_type = MSG_TYPE_TXT;
        // TXT with subtype GIFT is the pair isGiftMsg checks. The gift fields are @Expose, so they
        // are serialized along with the message.
        info.subtype = MSG_SUB_TYPE_GIFT;
        info.direct = MSG_DIRECT_SEND;
        info.gift_count = giftCount;
        info.gift_image = giftImage;
        info.gift_teacher_name = teacherName;
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        if (privateMsg) {
            info.privateMsg = true;
            info.toName = receiveName;
        }
        return info;
    }

    /**
     * 创建猎捕老师消息
     *
     * @param msg         消息内容
     * @param privateMsg  是否是私信
     * @param receiveName 接收方名称
     */
    public static ChatBodyInfo createCatchTeacherMsg(String msg, boolean privateMsg, String receiveName) {
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_content = msg;
        // SYS with CATCH_TEACHER makes both isCatchTeacherMsg and isSystemMsg return true.
        info.msg_type = MSG_TYPE_SYS;
        info.subtype = MSG_SUB_TYPE_CATCH_TEACHER;
        info.direct = MSG_DIRECT_SEND;
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        if (privateMsg) {
            info.privateMsg = true;
            info.toName = receiveName;
        }
        return info;
    }

    /**
     * 创建管理员添加消息
     *
     * @param msg      消息内容
     * @param aliasStr 别名字符串
     */
    public static ChatBodyInfo createGranteMsg(String msg, String aliasStr) {
        // Grant messages take no private option. The alias travels in chatname, and both
        // isGrantMsg and isSystemMsg match the SYS/GRANT pair.
        ChatBodyInfo info = new ChatBodyInfo();
        info.msg_content = msg;
        info.msg_type = MSG_TYPE_SYS;
        info.direct = MSG_DIRECT_SEND;
        info.subtype = MSG_SUB_TYPE_GRANT;
        info.chatname = aliasStr;
        info.userprofile = ChatUserProfileInfo.createNewUserProfile();
        return info;
    }

    /**
     * Applies exactly the same test as isGrantMsg.
     */
    public boolean isGranedAdminMsg() {
        return msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_GRANT;
    }

    /**
     * 是否是用户发送的文字或图片消息
     */
    public boolean isUserMessage() {
        // Looks at msg_type only, so gift and audio messages, which are TXT with a subtype, also
        // count as user messages.
        return msg_type == MSG_TYPE_TXT || msg_type == MSG_TYPE_IMG;
    }

    /**
     * 是否是猎捕老师消息类型
     * 猎捕老师消息为系统消息
     *
     */
    public boolean isCatchTeacherMsg() {
        return msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_CATCH_TEACHER;
    }

    /**
     * 是否是礼物消息类型
     * 礼物消息为子类型为礼物的文字消息
     *
     */
    public boolean isGiftMsg() {
        return msg_type == MSG_TYPE_TXT && subtype == MSG_SUB_TYPE_GIFT;
    }

    /**
     * 是否是管理员添加消息类型
     */
    public boolean isGrantMsg() {
        return msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_GRANT;
    }

    /**
     * 是否是加入房间消息
     */
    public boolean isJoinedRoomMsg() {
        return msg_type == MSG_TYPE_JOINED_ROOM;
    }

    /**
     * 是否是老师发送消息
     */
    public boolean isTeacherSendMsg() {
        // Returns false when no profile is attached, instead of throwing.
        return userprofile != null && userprofile.isRoleTeacher();
    }

    /**
     * 是否是系统消息
     *
     */
    public boolean isSystemMsg() {
        // Join-room, MSG_SYS_TXT, and SYS with the CATCH_TEACHER or GRANT subtype return true.
        // LEAVE_ROOM does not, and neither does SYS with any other subtype: msg_type 5 with
        // subtype 5 gives false.
        return msg_type == MSG_TYPE_JOINED_ROOM || msg_type == MSG_SYS_TXT
                || (msg_type == MSG_TYPE_SYS && (subtype == MSG_SUB_TYPE_CATCH_TEACHER || subtype == MSG_SUB_TYPE_GRANT));
    }
}
