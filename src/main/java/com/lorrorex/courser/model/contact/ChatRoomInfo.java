/*
 * Chat room id and name, plus a teacher name.
 */
package com.lorrorex.courser.model.contact;

/**
 * 聊天室信息
 */
public class ChatRoomInfo {

    public int room_id;
    public String room_name;
    public String teacher_name;
}
