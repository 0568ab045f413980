/*
 * Receives every RongCloud message and connection change once it is registered, and translates
 * them for the app. Custom chat-room messages are parsed into a ChatBodyInfo, and their content is
 * swapped in place for a Rong TextMessage or CommandMessage with the sender profile as JSON.
 * Private messages are unpacked into a NewMessage, saved to MessageStore and announced through
 * EventBus. Afterwards the message is posted as a ChatMessageEvent. init must run before
 * getInstance returns anything but null.
 */
package com.lorrorex.courser.chat.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.courser.bean.ChatMessageEvent;
import com.lorrorex.courser.bean.KickedOfflineByOtherClientEvent;
import com.lorrorex.courser.bean.MyMsgDataUpdateEvent;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.bean.NewMessageNotifyEvent;
import com.lorrorex.courser.bean.RYMessageContent;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.chat.data.ChatExtraMsg;
import com.lorrorex.courser.chat.data.ChatExtraMsgGift;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;
import com.lorrorex.courser.chat.data.CmdMsgName;
import com.lorrorex.courser.storage.MessageStore;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.CustomizeMessage;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.MyLogger;

import java.lang.reflect.Type;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * Rong消息服务处理类
 */
public class RongMessageHandler implements RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener {

    private static final String TAG = RongMessageHandler.class.getSimpleName();

    private Context context;

    private static RongMessageHandler instance;

    /**
     * Only the first call creates the handler and registers the listeners; any later call ignores
     * its context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongMessageHandler.class) {
                if (instance == null) {
                    instance = new RongMessageHandler(context);
                }
            }
        }
    }

    public static RongMessageHandler getInstance() {
        // Returns null until init has run.
        return instance;
    }

    private static final String CUSTOMIZE_MESSAGE_TYPE = "CustomizeMessage" ;

    private RongMessageHandler(Context context) {
        this.context = context;
        setup();
    }

    private void setup() {
        registerRongListeners();
        onSetupComplete();
    }

    private void registerRongListeners() {
        RongIMClient.setOnReceiveMessageListener(this);
        RongIMClient.setConnectionStatusListener(this);
    }

    public void onSetupComplete() {

    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Being kicked offline by another client is the only status turned into an event; every
        // status is logged.
        if(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT == connectionStatus){
            EventBus.getDefault().post(new KickedOfflineByOtherClientEvent());
        }
        MyLogger.e("CourserIM", "RongCloud onConnectionStatus：( " + connectionStatus.getValue() + ", " + connectionStatus.getMessage() + ")");
    }

    @Override
    public boolean onReceived(Message rcMsg, int left) {
        Gson gson = new Gson();

        MyLogger.d("CourserIM", "receive chat message : " + gson.toJson(rcMsg));
        // Both checks must hold: the content is a CustomizeMessage and the object name is
        // "CustomizeMessage".
        if (rcMsg.getContent() instanceof CustomizeMessage
                && CUSTOMIZE_MESSAGE_TYPE.equals(rcMsg.getObjectName())) {
            String contentText = gson.toJson(rcMsg.getContent());

            CustomizeMessage customizeMessage = gson.fromJson(contentText, CustomizeMessage.class);
            // The text field, when non-empty, holds the ChatBodyInfo JSON; otherwise the whole
            // content JSON is parsed instead.
            String text = customizeMessage.text != null && !TextUtils.isEmpty(customizeMessage.text) ? customizeMessage.text : contentText;
            ChatBodyInfo chatMessageInfo = gson.fromJson(text, ChatBodyInfo.class);
            ChatUserProfileInfo userprofile = chatMessageInfo.userprofile;
            //处理礼物文本消息
            if ((chatMessageInfo.subtype == ChatBodyInfo.MSG_SUB_TYPE_GIFT)
                    || (chatMessageInfo.msg_type == ChatBodyInfo.MSG_TYPE_TXT)) {
                ChatExtraMsgGift extraMsg = new ChatExtraMsgGift();
                extraMsg.user = userprofile;
                // giftCount and giftUrl are filled only when a gift image with a non-empty url is
                // present; otherwise the extra carries just the user.
                if(chatMessageInfo.gift_image != null && !TextUtils.isEmpty(chatMessageInfo.gift_image.url)){
                    extraMsg.giftCount = chatMessageInfo.gift_count;
                    extraMsg.giftUrl=chatMessageInfo.gift_image.url;
                }
                // A null msg_content becomes "", so the TextMessage always has text.
                io.rong.message.TextMessage convertTxtMsg = io.rong.message.TextMessage.obtain(chatMessageInfo.msg_content == null ? "" : (chatMessageInfo.msg_content));
                convertTxtMsg.setExtra(gson.toJson(extraMsg));
                // The content is replaced inside the same Message object, so the ChatMessageEvent
                // posted below carries the converted content.
                rcMsg.setContent(convertTxtMsg);
            }
            //消息类型：2加入聊天室，3离开聊天室
            else if (chatMessageInfo.msg_type == ChatBodyInfo.MSG_TYPE_JOINED_ROOM) {
                ChatExtraMsg extraMsg = new ChatExtraMsg();
                extraMsg.user = userprofile;
                io.rong.message.CommandMessage cmdMsg = CommandMessage.obtain(CmdMsgName.NAME_JOIN_CHAT_ROOM, gson.toJson(extraMsg));
                rcMsg.setContent(cmdMsg);
            } else if (chatMessageInfo.msg_type == ChatBodyInfo.MSG_TYPE_LEAVE_ROOM) {
                ChatExtraMsg extraMsg = new ChatExtraMsg();
                extraMsg.user = userprofile;
                io.rong.message.CommandMessage cmdMsg = CommandMessage.obtain(CmdMsgName.NAME_LEAVE_CHAT_ROOM, gson.toJson(extraMsg));
                rcMsg.setContent(cmdMsg);
            }
        } else if(rcMsg.getConversationType() == Conversation.ConversationType.PRIVATE){
            try{
                //1 先解析json字符
                String contentT= gson.toJson(rcMsg.getContent());
                // The content's data field is itself a JSON string, which is parsed a second time
                // into a NewMessage.
                RYMessageContent ryMessageContent = gson.fromJson(contentT,RYMessageContent.class);
                String dataT=ryMessageContent.data;
                //2 再转化为对象
                NewMessage newMessage= gson.fromJson(dataT,NewMessage.class);
                //3 再转化为字符串
                MessageLocal local= new MessageLocal();
                String type=newMessage.type;
                // The type token makes Gson serialize against the declared NewMessage type when
                // building the stored content.
                Type newMessageType = new NewMessageTypeToken(this).getType();
                local.content=gson.toJson(newMessage,newMessageType);
                local.userId=SignInUser.getInstance().getUserId();
                local.status=MessageStore.STATUS_UNREAD;
                local.type=type;
                //时间戳为负时使用当前时间（秒）
                if(newMessage.getTime()>=0){
                    local.create_time=newMessage.getTime();
                }else{
                    local.create_time=System.currentTimeMillis()/1000;
                }
                // courseId is set only for the pair courseMessage/courseComment, from the
                // message's numeric id.
                if("courseMessage".equals(newMessage.type)){
                    if("courseComment".equals(newMessage.subType)){
                        local.courseId=newMessage.id+"";
                    }
                }
                local.subType=newMessage.subType;
                // Every private message is saved, but only the system, coffee and course types
                // trigger the three update events below.
                MessageStore.getInstance().saveMessage(local);
                //存储后
                if("systemMessage".equals(newMessage.type)||"coffeeMessage".equals(newMessage.type)||"courseMessage".equals(newMessage.type)){
                    EventBus.getDefault().post(MyMsgDataUpdateEvent.build(newMessage.type, newMessage.subType));
                    EventBus.getDefault().post(NewMessageNotifyEvent.build(true));
                    EventBus.getDefault().post(MyMsgRedPointUpdateEvent.build());
                }

            }catch (Exception e){
                // A parse or save failure is only printed; control still reaches the
                // ChatMessageEvent post below.
                e.printStackTrace();
            }
        }



        EventBus.getDefault().post(ChatMessageEvent.build(rcMsg));

        return false;
    }

}
