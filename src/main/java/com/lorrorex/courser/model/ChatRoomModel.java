/*
 * Plain response object for entering a chat room, extending ContractBase; its public fields are
 * filled directly and it holds no logic of its own.
 */
package com.lorrorex.courser.model;

import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;

import java.util.List;

/**
 * 进入聊天室的返回：当前用户在房间里的角色、老师和聊天名，房间的老师、历史消息和系统提示
 */
public class ChatRoomModel extends ContractBase {

    public int role;
    public int teacher_id;
    public String teacher_name;
    public List<Teacher> teachers;
    public List<ChatBodyInfo> history;
    public String sys_tip;
    public String chat_name;
}
