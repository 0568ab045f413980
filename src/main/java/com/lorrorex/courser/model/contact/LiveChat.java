/*
 * Connection details for a live-course chat room: host, port and domain to reach the server, room
 * ID, password and role to join, the teacher's identity, a system tip and earlier messages. Fields
 * are private and have getters only, and nothing in the class sets them.
 */
package com.lorrorex.courser.model.contact;

import com.lorrorex.courser.chat.data.ChatBodyInfo;

import java.util.List;

/**
 * 直播聊天服务器连接信息
 */
public class LiveChat {

    private int room_id;                // Int    直播间ID
    private String password;// String    房间密码
    private int role;                    // Int    角色
    private String host;                // String    连接的主机地址
    private int port;                // Int    连接的主机端口
    private String domain;            // String    聊天域名，用于生成Jid
    private List<ChatBodyInfo> history;                    // 聊天记录
    private int teacher_id;    // Int    老师用户ID
    private String teacher_name; // String    老师用户名
    private String sys_tip; // String    给用户提示用的系统消息

    public int getRoomId() {
        return room_id;
    }

    public String getPassword() {
        return password;
    }

    public int getRole() {
        return role;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the list object itself, so changes made by the caller show up in this object.
     */
    public List<ChatBodyInfo> getHistory() {
        return history;
    }

    public int getTeacherId() {
        return teacher_id;
    }

    public String getTeacherName() {
        return teacher_name;
    }

    public String getSysTip() {
        return sys_tip;
    }
}
