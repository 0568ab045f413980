package com.lorrorex.courser.chat.data;

/**
 * 命令消息名称
 */
public class CmdMsgName {
    /* 加入聊天室 */
    public static final String NAME_JOIN_CHAT_ROOM = "JoinChatRoom";
    /* 离开聊天室 */
    public static final String NAME_LEAVE_CHAT_ROOM = "LeaveChatRoom";
    /* 在线答题-题目开始 */
    public static final String NAME_QUESTION_START = "QuestionStart";
    /* 在线答题-提交答案 */
    public static final String NAME_QUESTION_ANSWER = "Answer";
    /* 在线答题-题目停止 */
    public static final String NAME_QUESTION_STOP = "QuestionStop";
    /* 单聊 */
    public static final String NAME_SINGLECHAT = "messageBox";
    /**
     * 系统通知
     */
    public static final String NAME_SYSTEM_TIPS = "SystemTips";
}
