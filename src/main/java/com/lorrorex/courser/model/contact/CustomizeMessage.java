/*
 * Chat message content for the Rong IM library that carries every message kind in one flat object,
 * told apart by the msg_type and subtype pair. encode writes the fields as UTF-8 JSON, and the
 * byte[] constructor reads that JSON back. writeToParcel and the Parcel constructor, reached
 * through CREATOR, carry an instance between Android components in one fixed field order. The
 * static factories build outgoing messages with direct set to send and a fresh sender profile. The
 * is* predicates classify a message by its type and subtype. ObjectToJson gives the same JSON as a
 * String, without text.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.lorrorex.courser.chat.data.ChatAudioInfo;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * The tag value is the object name the Rong library pairs with this class, so the sending and
 * receiving sides must use the same string.
 */
@MessageTag(value = "CustomizeMessage", flag = 3)
public class CustomizeMessage extends MessageContent {
    /**
     * msg_type values. TXT also covers gift and audio messages, which are told apart by subtype.
     */
    public static final int MSG_TYPE_TXT = 0;
    public static final int MSG_TYPE_IMG = 1;
    public static final int MSG_TYPE_JOINED_ROOM = 2;
    public static final int MSG_TYPE_LEAVE_ROOM = 3;
    public static final int MSG_TYPE_AUDIO = 4;
    public static final int MSG_TYPE_SYS = 5;
    /**
     * Type value tested only by isSystemMsg; no factory here creates it.
     */
    public static final int MSG_SYS_TXT = -1111;

    /**
     * direct values; every factory here sets MSG_DIRECT_SEND.
     */
    public static final int MSG_DIRECT_SEND = 1;
    public static final int MSG_DIRECT_RECEIVE = 2;

    /**
     * subtype values.
     */
    public static final int MSG_SUB_TYPE_GRANT = 1;
    /**
     * Subtype values skip 2 and 4. The value 4 comes from MSG_TYPE_AUDIO, which createAudioMsg
     * stores as a subtype.
     */
    public static final int MSG_SUB_TYPE_CATCH_TEACHER = 3;
    public static final int MSG_SUB_TYPE_GIFT = 5;

    // 消息类型
    public int msg_type;
    /**
     * Refines msg_type, and the pair decides the kind: TXT with 5 is a gift, SYS with 3 is a
     * catch-teacher notice, SYS with 1 is a grant, and TXT with 4 is audio.
     */
    public int subtype;

    public String msg_content;
    public UserIcon msg_image;
    public ChatUserProfileInfo userprofile;
    /**
     * Only crreateImageMsg fills this, in epoch milliseconds; the other factories leave 0.
     */
    public long timestamp;
    public ChatAudioInfo msg_audio;
    public String chatname;
    public int gift_count;
    public ImageInfo gift_image;
    public String gift_teacher_name;
    public int role;
    public boolean privateMsg;
    public String toName;
    public boolean isHistory;
    public String text;
    /**
     * Holds MSG_DIRECT_SEND or MSG_DIRECT_RECEIVE.
     */
    public int direct;
    public boolean isRead;

    /**
     * Decodes the UTF-8 JSON that encode produces. Absent keys fall back to the optX defaults of
     * 0, empty string or false, so a message sent without msg_content reads back as "" rather than
     * null. Example: {"msg_type":1} gives msg_type 1, subtype 0, msg_content "" and msg_image
     * null.
     */
    public CustomizeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // A null jsonStr or malformed JSON throws here and is caught below, leaving every
            // field at its Java default. A failure in a later Gson call keeps the fields assigned
            // before it.
            JSONObject jsonObj = new JSONObject(jsonStr);
            Gson gson = new Gson();
            msg_type = jsonObj.optInt("msg_type");
            subtype = jsonObj.optInt("subtype");
            msg_content = jsonObj.optString("msg_content");
            if (null != jsonObj.optJSONObject("msg_image")) {
                // Gson is used only when the key holds a JSON object; a string or number under the
                // key leaves the field null.
                msg_image = gson.fromJson(jsonObj.optJSONObject("msg_image").toString(), UserIcon.class);
            }
            if (null != jsonObj.optJSONObject("userprofile")) {
                userprofile = gson.fromJson(jsonObj.optJSONObject("userprofile").toString(), ChatUserProfileInfo.class);
            }

            timestamp = jsonObj.optLong("timestamp");

            if (null != jsonObj.optJSONObject("msg_audio")) {
                msg_audio = gson.fromJson(jsonObj.optJSONObject("msg_audio").toString(), ChatAudioInfo.class);
            }

            chatname = jsonObj.optString("chatname");
            gift_count = jsonObj.optInt("gift_count");

            if (null != jsonObj.optJSONObject("gift_image")) {
                gift_image = gson.fromJson(jsonObj.optJSONObject("gift_image").toString(), ImageInfo.class);
            }

            gift_teacher_name = jsonObj.optString("gift_teacher_name");

            role = jsonObj.optInt("role");
            privateMsg = jsonObj.optBoolean("privateMsg");
            toName = jsonObj.optString("toName");
            isHistory = jsonObj.optBoolean("isHistory");
            direct = jsonObj.optInt("direct");
            isRead = jsonObj.optBoolean("isRead");

            text = jsonObj.optString("text");

        } catch (Exception e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    /**
     * Used by the static factories, which then set fields directly.
     */
    public CustomizeMessage() {
    }


    /**
     * Reads in exactly the order writeToParcel writes, so changing either side alone shifts every
     * later field. privateMsg, isHistory and isRead travel last, as 1 or 0.
     */
    public CustomizeMessage(Parcel in) {

        msg_type = ParcelUtils.readIntFromParcel(in);
        subtype = ParcelUtils.readIntFromParcel(in);

        msg_content = ParcelUtils.readFromParcel(in);
        timestamp = ParcelUtils.readLongFromParcel(in);
        chatname = ParcelUtils.readFromParcel(in);
        gift_count = ParcelUtils.readIntFromParcel(in);
        gift_teacher_name = ParcelUtils.readFromParcel(in);

        role = ParcelUtils.readIntFromParcel(in);
        toName = ParcelUtils.readFromParcel(in);
        direct = ParcelUtils.readIntFromParcel(in);
        msg_image = ParcelUtils.readFromParcel(in, UserIcon.class);
        userprofile = ParcelUtils.readFromParcel(in, ChatUserProfileInfo.class);
        msg_audio = ParcelUtils.readFromParcel(in, ChatAudioInfo.class);
        gift_image = ParcelUtils.readFromParcel(in, ImageInfo.class);
        text = ParcelUtils.readFromParcel(in);
        privateMsg = ParcelUtils.readIntFromParcel(in) == 1;
        isHistory = ParcelUtils.readIntFromParcel(in) == 1;
        isRead = ParcelUtils.readIntFromParcel(in) == 1;

    }

    /**
     * Builds the same keys as encode except text. A null String field is left out, because
     * Android's JSONObject.put removes a key whose value is null.
     */
    public String ObjectToJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msg_type", msg_type);
            jsonObj.put("subtype", subtype);
            jsonObj.put("msg_content", msg_content);

            if (null != msg_image) {
                jsonObj.put("msg_image", msg_image.getJSONObject());
            }

            if (null != userprofile) {
                jsonObj.put("userprofile", userprofile.getJSONObject());
            }

            jsonObj.put("timestamp", timestamp);

            if (null != msg_audio) {
                jsonObj.put("msg_audio", msg_audio.getJSONObject());
            }

            jsonObj.put("chatname", chatname);
            jsonObj.put("gift_count", gift_count);

            if (null != gift_image) {
                jsonObj.put("gift_image", gift_image.getJSONObject());
            }

            jsonObj.put("gift_teacher_name", gift_teacher_name);

            jsonObj.put("role", role);

            jsonObj.put("privateMsg", privateMsg);
            jsonObj.put("toName", toName);
            jsonObj.put("isHistory", isHistory);
            jsonObj.put("direct", direct);
            jsonObj.put("isRead", isRead);

        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }

        String jsonStr = null;
        try {
            jsonStr = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        // An exception from put or getJSONObject stops filling here, but the keys already added
        // are still encoded.
        try {
            jsonObj.put("msg_type", msg_type);
            jsonObj.put("subtype", subtype);
            jsonObj.put("msg_content", msg_content);

            if (null != msg_image) {
                jsonObj.put("msg_image", msg_image.getJSONObject());
            }

            if (null != userprofile) {
                jsonObj.put("userprofile", userprofile.getJSONObject());
            }

            jsonObj.put("timestamp", timestamp);

            if (null != msg_audio) {
                jsonObj.put("msg_audio", msg_audio.getJSONObject());
            }

            jsonObj.put("chatname", chatname);
            jsonObj.put("gift_count", gift_count);

            if (null != gift_image) {
                jsonObj.put("gift_image", gift_image.getJSONObject());
            }

            jsonObj.put("gift_teacher_name", gift_teacher_name);

            jsonObj.put("role", role);

            jsonObj.put("privateMsg", privateMsg);
            jsonObj.put("toName", toName);
            jsonObj.put("isHistory", isHistory);
            jsonObj.put("direct", direct);
            jsonObj.put("isRead", isRead);

            jsonObj.put("text", text);

        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }

        byte[] jsonStr = null;
        try {
            // UTF-8 matches the charset the byte[] constructor decodes with.
            jsonStr = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return jsonStr;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msg_type);
        ParcelUtils.writeToParcel(dest, subtype);
        ParcelUtils.writeToParcel(dest, msg_content);
        ParcelUtils.writeToParcel(dest, timestamp);
        ParcelUtils.writeToParcel(dest, chatname);
        ParcelUtils.writeToParcel(dest, gift_count);
        ParcelUtils.writeToParcel(dest, gift_teacher_name);
        ParcelUtils.writeToParcel(dest, role);
        ParcelUtils.writeToParcel(dest, toName);
        ParcelUtils.writeToParcel(dest, direct);
        ParcelUtils.writeToParcel(dest, msg_image);
        ParcelUtils.writeToParcel(dest, userprofile);
        ParcelUtils.writeToParcel(dest, msg_audio);
        ParcelUtils.writeToParcel(dest, gift_image);
        ParcelUtils.writeToParcel(dest, text);
        ParcelUtils.writeToParcel(dest, privateMsg ? 1 : 0);
        ParcelUtils.writeToParcel(dest, isHistory ? 1 : 0);
        ParcelUtils.writeToParcel(dest, isRead ? 1 : 0);
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    /**
     * The factories share one pattern: type and subtype, direct set to MSG_DIRECT_SEND and a fresh
     * sender profile. toName is set only when isPrivate is true, so a non-private call ignores to.
     */
    public static CustomizeMessage createTxtMsg(String content, boolean isPrivate, String to) {
        CustomizeMessage message = new CustomizeMessage();
        message.msg_content = content;
        message.msg_type = MSG_TYPE_TXT;
        message.direct = MSG_DIRECT_SEND;
        message.userprofile = ChatUserProfileInfo.createNewUserProfile();

        if (isPrivate) {
            message.privateMsg = true;
            message.toName = to;
        }

        return message;
    }

    /**
     * The only factory that stamps timestamp, using the current time in milliseconds.
     */
    public static CustomizeMessage crreateImageMsg(UserIcon image, boolean isPrivate, String to) {
        CustomizeMessage imageMsg = new CustomizeMessage();
        imageMsg.msg_image = image;
        imageMsg.msg_type = MSG_TYPE_IMG;
        imageMsg.timestamp = System.currentTimeMillis();
        imageMsg.direct = MSG_DIRECT_SEND;
        imageMsg.userprofile = ChatUserProfileInfo.createNewUserProfile();

        if (isPrivate) {
            imageMsg.privateMsg = true;
            imageMsg.toName = to;
        }

        return imageMsg;
    }

    /**
     * Audio goes out as a TXT message with subtype MSG_TYPE_AUDIO and a fixed notice text in
     * msg_content, so isUserMessage returns true for it.
     */
    public static CustomizeMessage createAudioMsg(ChatAudioInfo audio, boolean isPrivate, String to) {
        CustomizeMessage audioMsg = new CustomizeMessage();
        audioMsg.msg_audio = audio;
        audioMsg.msg_type = MSG_TYPE_TXT;
        audioMsg.subtype = MSG_TYPE_AUDIO;
        audioMsg.direct = MSG_DIRECT_SEND;
        audioMsg.msg_content = "新品种消息，升级新版本才能体验哦！";
        audioMsg.userprofile = ChatUserProfileInfo.createNewUserProfile();

        if (isPrivate) {
            audioMsg.privateMsg = true;
            audioMsg.toName = to;
        }

        return audioMsg;
    }

    /**
     * Gift message: type TXT with subtype MSG_SUB_TYPE_GIFT. The gift details travel in gift_count,
     * gift_image and gift_teacher_name.
     */
    public static CustomizeMessage createSendGiftMsg(String content, boolean isPrivate, String to, int count, ImageInfo imageInfo, String teacher_name) {
        CustomizeMessage message = new CustomizeMessage();
        message.msg_content = content;
        message.msg_type = MSG_TYPE_TXT;
        message.subtype = MSG_SUB_TYPE_GIFT;
        message.direct = MSG_DIRECT_SEND;
        message.gift_count = count;
        message.gift_image = imageInfo;
        message.gift_teacher_name = teacher_name;
        message.userprofile = ChatUserProfileInfo.createNewUserProfile();

        if (isPrivate) {
            message.privateMsg = true;
            message.toName = to;
        }
        return message;
    }

    /**
     * Builds a SYS message with the catch-teacher subtype, so isCatchTeacherMsg and isSystemMsg
     * both return true for the result.
     */
    public static CustomizeMessage createCatchTeacherMsg(String content, boolean isPrivate, String to) {
        CustomizeMessage message = new CustomizeMessage();
        message.msg_content = content;
        message.msg_type = MSG_TYPE_SYS;
        message.subtype = MSG_SUB_TYPE_CATCH_TEACHER;
        message.direct = MSG_DIRECT_SEND;
        message.userprofile = ChatUserProfileInfo.createNewUserProfile();

        if (isPrivate) {
            message.privateMsg = true;
            message.toName = to;
        }

        return message;
    }

    /**
     * Grant messages are never private and carry chatname. isGrantMsg, isGranedAdminMsg and
     * isSystemMsg all match the result.
     */
    public static CustomizeMessage createGranteMsg(String content, String chatName) {
        CustomizeMessage message = new CustomizeMessage();
        message.msg_content = content;
        message.msg_type = MSG_TYPE_SYS;
        message.direct = MSG_DIRECT_SEND;
        message.subtype = MSG_SUB_TYPE_GRANT;
        message.chatname = chatName;
        message.userprofile = ChatUserProfileInfo.createNewUserProfile();

        return message;
    }

    /**
     * Performs the same test as isGrantMsg.
     */
    public boolean isGranedAdminMsg() {
        return (msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_GRANT)
                ;
    }

    /**
     * Tests msg_type only, so gift and audio messages, whose type is TXT, also return true.
     */
    public boolean isUserMessage() {
        return (msg_type == MSG_TYPE_TXT || msg_type == MSG_TYPE_IMG)
                ;
    }

    public boolean isCatchTeacherMsg() {
        return (msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_CATCH_TEACHER);
    }


    public boolean isGiftMsg() {
        return (msg_type == MSG_TYPE_TXT && subtype == MSG_SUB_TYPE_GIFT);
    }

    public boolean isGrantMsg() {
        return (msg_type == MSG_TYPE_SYS && subtype == MSG_SUB_TYPE_GRANT);
    }

    public boolean isJoinedRoomMsg() {
        return (msg_type == MSG_TYPE_JOINED_ROOM);
    }

    /**
     * Classifies by the sender's role, not by message type; returns false when no profile was
     * decoded.
     */
    public boolean isTeacherSendMsg() {
        return (null != userprofile && userprofile.isRoleTeacher());
    }


    /**
     * True for joined-room messages, MSG_SYS_TXT, and SYS messages with the catch-teacher or grant
     * subtype. A leave-room message, or a SYS message with subtype 0, returns false.
     */
    public boolean isSystemMsg() {
        return (msg_type == MSG_TYPE_JOINED_ROOM
                ||
                msg_type == MSG_SYS_TXT
                ||
                (msg_type == MSG_TYPE_SYS && ((subtype == MSG_SUB_TYPE_CATCH_TEACHER) || (subtype == MSG_SUB_TYPE_GRANT))));
    }


}
