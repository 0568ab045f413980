/*
 * Gson-style holder for the sender placed in an IM message's extra field.
 */
package com.lorrorex.courser.chat.data;

/**
 * 聊天室消息转成IM消息后放在extra里的发送者
 */
public class ChatExtraMsg {

    public ChatUserProfileInfo user;
}
