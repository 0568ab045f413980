/*
 * Runs one chat room screen from entering to leaving. onCreate fixes the room id, makes GlobalData
 * point at this room, sets the gift-rank event key and registers on EventBus. onCreateView builds
 * the input and list views and requests room info; history then arrives as LoadDataCompletedEvent,
 * and on the first such event the fragment joins the IM chat room through RongIMClient, after
 * which onChatRoomJoined sends a join message and starts the gift-rank refresh. Incoming IM
 * messages arrive as ChatMessageEvent and outgoing ones go through send, and both end in
 * showMessage and the adapter. Leaving means confirming the back press and sending a leave
 * message, which finishes the activity; onDestroyView then cancels requests and timers and quits
 * the IM room.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.chat.data.ChatExtraMsg;
import com.lorrorex.courser.chat.data.ChatExtraMsgGift;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;
import com.lorrorex.courser.chat.data.CmdMsgName;
import com.lorrorex.courser.fragment.gift.SendGiftFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.ChatRoomHistoryMessageModel;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.ChatRoomTeacherHistoryMessageModel;
import com.lorrorex.courser.model.GiftRankModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.ChatRoomInfo;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.CustomizeMessage;
import com.lorrorex.courser.model.contact.GiftData;
import com.lorrorex.courser.model.contact.GiftRankUserData;
import com.lorrorex.courser.model.contact.HistoryMessageData;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.SendGiftData;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.UploadPictureFileResult;
import com.lorrorex.courser.model.contact.UserIcon;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.bean.ChatMessageEvent;
import com.lorrorex.courser.network.FileUploadRequest;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.teacher.SendGiftView;
import com.lorrorex.courser.view.widget.ChatListView;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.LoadingIndicator;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * 聊课室：取房间信息和历史消息后加入IM聊天室；收发文字、表情、图片和礼物，只看老师，学生发言后的倒计时，
 * 老师点成员的消息设置/取消管理员，离开时确认。横屏时全屏，输入框随系统栏出现。
 */
public class ChatroomFragment extends ChatBaseFragment {

    public static final String TAG = "ChatroomFragment";

    /**
     * Argument key for the room id; the same Bundle is handed to ChatMemberFragment, which reads
     * this key.
     */
    public static final String EXTRA_ROOM_ID = "roomId";

    /** 老师和管理员发言不受限 */
    static final int SPEAK_FREE = 0;

    /** 学生每发一条要等speakCountdownSeconds秒 */
    static final int SPEAK_LIMITED = 1;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final int REQUEST_ALBUM = 2;

    int chatRoomId;

    /**
     * True from the end of onCreateView until onDestroyView. Event handlers and callbacks check it
     * so that results arriving after the view is gone do nothing.
     */
    boolean isActive;

    boolean viewReady;

    /**
     * Starts true; while it is false, incoming messages from others increase newMessageCount.
     */
    boolean isAtBottom = true;

    boolean hasUnreadMessage;

    boolean onlyTeacherMode;

    /**
     * Set when a gift is sent; it is not read anywhere in this class.
     */
    boolean showGiftSuccessToast;

    /** 全屏时不显示发言倒计时 */
    boolean countdownTextHidden;

    /**
     * Cleared when either a completion or an error event arrives for the gift-rank key.
     */
    boolean giftRankRequested;

    /**
     * Counts other people's messages that arrived while the list was scrolled away from the
     * bottom; tapping the tip or the scroll button resets it to 0.
     */
    int newMessageCount;

    /**
     * With the default of 60, updateSpeakState starts a 60000 ms timer that ticks every 1000 ms.
     */
    int speakCountdownSeconds = 60;

    /**
     * Starts as SPEAK_LIMITED; the first history event replaces it based on the role returned with
     * the room.
     */
    int currentSpeakState = SPEAK_LIMITED;

    long giftRankInterval = 30000;

    String giftName;

    /** 猎捕到的老师；这里不发猎捕消息，总为空 */
    String caughtTeacherName;

    /**
     * Not assigned in this class; onToolPanelShown passes null to the gift panel when it is null
     * or empty.
     */
    List<Teacher> teachers;

    /** IM历史消息转成的消息 */
    final List<ChatBodyInfo> historyMessages = new ArrayList<ChatBodyInfo>();

    ChatMessageAdapter chatAdapter;

    ChatListView messageListView;

    View bottomBarLayout;

    View inputLayout;

    View extraPanel;

    View inputPanel;

    View toolPanel;

    View popupPanel;

    View overlayView;

    View newMessageTip;

    View scrollBottomButton;

    EditText fullScreenEditText;

    TextView speakTipView;

    Dialog progressDialog;

    /**
     * Also posted with a 300 ms delay after history is set, so the scroll happens once the list
     * has laid out the new rows.
     */
    final Runnable scrollToBottomTask = new ScrollToBottomRunnable(this);

    /** 收起礼物面板，回到输入栏 */
    final Runnable inputTouchTask = new ShowListRunnable(this);

    final Runnable giftRankRunnable = new RefreshGiftRankTask(this);

    final ConfirmDialog.ConfirmListener statusListener = new ConfirmDialogListener(this);

    final ConfirmDialog.ConfirmListener closeListener = new FinishActivityListener(this);

    /** 定时刷新礼物排行；SendGiftView送出礼物后也发消息到这里 */
    final Handler giftRankHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SendGiftView.MSG_GIFT_SENT) {
                onGiftSent((SendGiftData) msg.obj);
            }
        }
    };

    private final Handler messageHandler = new MessageHandler(this);

    private TextView rankView;

    private SpeakCountdownTimer speakTimer;

    private boolean joined;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else, because the event key, every URL and the IM room id derive
        // from it.
        chatRoomId = getArguments().getInt(EXTRA_ROOM_ID);
        // When GlobalData still holds another room, it is replaced with a ChatRoomInfo that
        // carries only this room's id.
        if (GlobalData.getInstance().getChatRoomId() != chatRoomId) {
            ChatRoomInfo info = new ChatRoomInfo();
            info.room_id = chatRoomId;
            GlobalData.getInstance().setChatRoomInfo(info);
        }
        // For room 12 this gives "ChatroomFragment12GiftRank", the same string that onEvent
        // compares against.
        GiftRankModel.getInstance().setEventKey(getEventKey() + "GiftRank");
        // Paired with unregister in onDestroy, so events keep arriving while the view is torn down
        // and rebuilt; the handlers check isActive for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chatroom, container, false);
        initInputViews(root);
        ((HeadBar) root.findViewById(R.id.chatroom_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Right) {
                    ChatMemberFragment members = new ChatMemberFragment();
                    members.setArguments(getArguments());
                    // The member list goes on top and is added to the back stack, so its back
                    // button (popBackStack) returns here without recreating this view.
                    getFragmentManager().beginTransaction().add(R.id.content_frame, members).addToBackStack(null).commit();
                } else if (action == HeadBar.HeadBarAction.Back) {
                    onBackPressed();
                }
            }
        });
        rankView = (TextView) root.findViewById(R.id.chatroom_gift_rank);
        ((CheckBox) root.findViewById(R.id.chatroom_teacher_only)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                onlyTeacherMode = checked;
                // The filter is applied to messages already loaded, and then history is reloaded;
                // the history event picks the teacher-only source when onlyTeacherMode is set.
                chatAdapter.setTeacherOnly(checked);
                CourserApplication.getMainHandler().post(new LoadHistoryTask(ChatroomFragment.this, GlobalData.getInstance().getChatRoomModel()));
            }
        });
        messageListView = (ChatListView) root.findViewById(R.id.chatroom_list);
        chatAdapter = new ChatMessageAdapter();
        messageListView.setAdapter(chatAdapter);
        messageListView.setOnScrollListener(new ChatroomScrollListener(this));
        messageListView.setOnTouchListener(new ChatroomTouchListener(this));
        messageListView.setLoadMoreTask(new Runnable() {
            @Override
            public void run() {
                ChatRoomHistoryMessageModel.getInstance().loadDataMore();
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                askAdmin((ChatBodyInfo) parent.getItemAtPosition(position));
            }
        });
        newMessageTip = root.findViewById(R.id.chatroom_new_message);
        scrollBottomButton = root.findViewById(R.id.chatroom_scroll_bottom);
        overlayView = root.findViewById(R.id.chatroom_overlay);
        speakTipView = (TextView) root.findViewById(R.id.chatroom_speak_tip);
        bottomBarLayout = root.findViewById(R.id.chatroom_bottom_bar);
        // These alias views set up by initInputViews, which runs first, so they are not null here.
        inputLayout = inputBar;
        extraPanel = bottomPanel;
        // inputPanel and toolPanel name the same view.
        inputPanel = toolPanel = root.findViewById(R.id.chatroom_tool_panel);
        popupPanel = root.findViewById(R.id.chatroom_popup_panel);
        fullScreenEditText = popupEditText;
        // The overlay and the list share the same touch handling class, each with its own
        // instance.
        overlayView.setOnTouchListener(new ChatroomTouchListener(this));
        // One filter array is shared by both edit texts, so the inline input and the full-screen
        // input filter text the same way.
        InputFilter[] emojiFilter = {new EmojiInputFilter(this)};
        inputEditText.setFilters(emojiFilter);
        fullScreenEditText.setFilters(emojiFilter);
        inputEditText.setOnEditorActionListener(new SendEditorActionListener(this));
        fullScreenEditText.setOnTouchListener(new ChatTouchListener(this));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.chatroom_image:
                        DialogUtils.dialogTwoSelectView(getHostActivity(), R.string.profile_take_photo, R.string.profile_pick_photo,
                                new SelectorClickListener(ChatroomFragment.this));
                        break;
                    case R.id.chatroom_gift:
                        // The keyboard is hidden first and the gift panel is shown 300 ms later,
                        // after the keyboard has had time to close.
                        hideKeyboard();
                        CourserApplication.getMainHandler().postDelayed(new ShowPanelRunnable(ChatroomFragment.this), 300);
                        break;
                    case R.id.chatroom_new_message:
                    case R.id.chatroom_scroll_bottom:
                        newMessageCount = 0;
                        scrollToBottomTask.run();
                        break;
                    // Only the two send buttons reach the default branch; sendText picks the edit
                    // text by orientation.
                    default:
                        sendText();
                }
            }
        };
        for (int id : new int[]{R.id.chatroom_send, R.id.chatroom_fullscreen_send, R.id.chatroom_image, R.id.chatroom_gift,
                R.id.chatroom_new_message, R.id.chatroom_scroll_bottom}) {
            root.findViewById(id).setOnClickListener(click);
        }
        // Captured once per view, so the countdown tip stays hidden for this view's lifetime in
        // landscape even if the orientation later changes.
        countdownTextHidden = isFullScreen();
        // In landscape the bottom bar is hidden and the status bar is hidden with
        // SYSTEM_UI_FLAG_FULLSCREEN; the listener then shows the popup input whenever the system
        // bars come back.
        if (isFullScreen()) {
            bottomBarLayout.setVisibility(View.GONE);
            root.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Set before the room request starts, so a fast response already passes the isActive
        // checks.
        isActive = true;
        viewReady = true;
        LoadingIndicator.getInstance(getHostActivity()).show();
        loadRoom(new RoomResponseListener(this), new RoomErrorListener(this));
        return root;
    }

    /** 重新登录后回到房间：登录返回的资料没有聊天名，取这个账号在本房间的聊天名和角色 */
    @Override
    public void onResume() {
        super.onResume();
        // joined keeps this from repeating the load that onCreateView has just started on first
        // entry.
        if (joined && SignInUser.getInstance().isSignIn() && SignInUser.getInstance().getChatName() == null) {
            loadRoom(new RoomSuccessListener(this), new EmptyErrorListener(this));
        }
    }

    private void loadRoom(Response.Listener<ChatRoomModel> listener, Response.ErrorListener errorListener) {
        // The fragment is the tag, so RequestManager.cancel(this) in onDestroyView drops any room
        // request still pending.
        RequestManager.add(new GsonRequest<ChatRoomModel>(String.format(ApiUrls.CHAT_ROOM_URL, chatRoomId,
                SignInUser.getInstance().getSessionId()), ChatRoomModel.class, listener, errorListener), this);
    }

    /**
     * 历史消息就绪（进房间或切换只看老师）和往前加载的一页；礼物排行刷新完成
     */
    public void onEvent(LoadDataCompletedEvent event) {
        // Checked before isActive, so the in-flight flag is reset even after the view is gone;
        // only the text update needs an active view.
        if ((getEventKey() + "GiftRank").equals(event.getEventKey())) {
            giftRankRequested = false;
            GiftRankUserData rank = GiftRankModel.getInstance().getResult();
            if (isActive && rank != null) {
                StringBuilder names = new StringBuilder();
                for (UserProfile user : rank.getUsers()) {
                    // Names are joined with "、" and with no separator before the first; users A
                    // and B give "A、B".
                    names.append(names.length() == 0 ? "" : "、").append(user.user_name);
                }
                rankView.setText(getString(R.string.chatroom_gift_rank, names));
            }
        } else if (isActive && (getEventKey() + "HistroyTag").equals(event.getEventKey())) {
            if (event.getType() == LoadDataType.LoadMore) {
                HistoryMessageData page = ChatRoomHistoryMessageModel.getInstance().getResult();
                // An older page is prepended; a null page becomes null, which addOlder ignores,
                // and the refresh indicator is still ended.
                chatAdapter.addOlder(page == null ? null : page.getResult());
                CourserApplication.getMainHandler().post(new RefreshEndRunnable(this));
                return;
            }
            // A full history event replaces history with the source matching the current filter,
            // whether it comes from entering or from toggling teacher-only.
            chatAdapter.setHistory(onlyTeacherMode ? ChatRoomTeacherHistoryMessageModel.getInstance().getMessages()
                    : ChatRoomHistoryMessageModel.getInstance().getMessages());
            CourserApplication.getMainHandler().postDelayed(scrollToBottomTask, 300);
            // joined makes the join steps run only on the first history event; later toggles only
            // swap the history.
            if (!joined) {
                joined = true;
                ChatRoomModel room = GlobalData.getInstance().getChatRoomModel();
                LoadingIndicator.getInstance(getHostActivity()).dismiss();
                // The chat name from the room response is copied into the signed-in profile.
                // onResume and onAdminMessage compare against it, so it has to be set before any
                // IM messages are handled.
                SignInUser.getInstance().getUserProfile().chat_name = room.chat_name;
                // A student starts SPEAK_LIMITED but with ready=true, so the input is enabled
                // until the first message is sent; teachers and admins get SPEAK_FREE.
                updateSpeakState(room.role == ChatUserProfileInfo.CHAT_USER_ROLE_STUDENT ? SPEAK_LIMITED : SPEAK_FREE, true);
                RongIMClient.joinChatRoom(String.valueOf(chatRoomId), new JoinChatroomCallback(this));
            }
        }
    }

    public void onEvent(LoadDataErrorEvent event) {
        if ((getEventKey() + "GiftRank").equals(event.getEventKey())) {
            // A failed gift-rank load only clears the flag, so the next refresh can run again.
            giftRankRequested = false;
        } else if (isActive && (getEventKey() + "HistroyTag").equals(event.getEventKey())) {
            CourserApplication.getMainHandler().post(new RefreshEndRunnable(this));
        }
    }

    /** 本聊天室里其他人的消息 */
    public void onEvent(ChatMessageEvent event) {
        // Only chat-room messages whose target id is this room's id as a string pass, so for room
        // 12 the target must be "12".
        if (event.message.getConversationType() == Conversation.ConversationType.CHATROOM
                && String.valueOf(chatRoomId).equals(event.message.getTargetId())) {
            showMessage(event.message, false);
        }
    }

    /**
     * 加入IM聊天室、显示了系统提示之后：发进入消息，开始刷新礼物排行；服务器没有历史时取IM的
     */
    void onChatRoomJoined() {
        CustomizeMessage join = new CustomizeMessage();
        join.msg_type = CustomizeMessage.MSG_TYPE_JOINED_ROOM;
        join.userprofile = ChatUserProfileInfo.createNewUserProfile();
        send(join, new SendJoinMessageCallback(this));
        giftRankHandler.post(giftRankRunnable);
        // Falls back to 20 IM history messages only when the server history model holds none.
        if (ChatRoomHistoryMessageModel.getInstance().getCurrentSize() == 0) {
            RongIMClient.getChatroomHistoryMessages(String.valueOf(chatRoomId), 20, new LoadHistoryCallback(this));
        }
    }

    void send(MessageContent content, IRongCallback.ISendMessageCallback callback) {
        // The room id is sent as a string, the same form used for joining and quitting.
        RongIMClient.sendMessage(Conversation.ConversationType.CHATROOM, String.valueOf(chatRoomId), content, callback);
    }

    private void sendText() {
        EditText edit = isFullScreen() ? fullScreenEditText : inputEditText;
        // Text is trimmed, so input of only spaces is not sent. A disabled field, during the speak
        // countdown, is not sent either, and its text is kept.
        String text = edit.getText().toString().trim();
        if (text.length() > 0 && edit.isEnabled()) {
            // The field is cleared before the send, so a second tap cannot send the same text
            // twice.
            edit.setText("");
            send(CustomizeMessage.createTxtMsg(text, false, null), new SendCallback(this));
        }
        // In full screen the popup input is hidden after a send attempt, even when nothing was
        // sent.
        if (isFullScreen()) {
            hidePopupPanel();
        }
    }

    private void onGiftSent(SendGiftData data) {
        GiftData gift = data.getGiftData();
        // giftName is kept in a field for the success toast, which showGiftSuccessToast marks as
        // pending.
        giftName = gift.gift_name;
        showGiftSuccessToast = true;
        send(CustomizeMessage.createSendGiftMsg(getString(R.string.chatroom_give_gift_format,
                ChatUserProfileInfo.createNewUserProfile().name, giftName), false, null, data.getSendGiftNum(),
                gift.gift_icon, data.getTeacherName()), new SendCallback(this));
        // Any scheduled refresh is removed before posting one now, so the rank updates right after
        // a gift without stacking a second refresh.
        giftRankHandler.removeCallbacks(giftRankRunnable);
        giftRankHandler.post(giftRankRunnable);
    }

    /**
     * 消息转成ChatBodyInfo加到列表；self为本机发出的
     */
    void showMessage(Message message, boolean self) {
        ChatBodyInfo info = toChatBody(message.getContent());
        // Unknown command messages convert to null and are dropped, and so is everything once the
        // view is destroyed.
        if (info == null || !isActive) {
            return;
        }
        info.direct = self ? ChatBodyInfo.MSG_DIRECT_SEND : ChatBodyInfo.MSG_DIRECT_RECEIVE;
        // Admin changes from others are applied to earlier messages before the new one is added,
        // so its own role is already current when it is drawn.
        if (!self && info.isGranedAdminMsg()) {
            onAdminMessage(info);
        }
        chatAdapter.add(info);
        // Only other people's messages raise the unread count; your own never do, even when
        // scrolled up.
        if (!self && !isAtBottom) {
            newMessageCount++;
            ((TextView) newMessageTip).setText(getString(R.string.chatroom_new_messages, newMessageCount));
        }
        messageHandler.obtainMessage(1, info).sendToTarget();
        CourserApplication.getMainHandler().post(new NotifyAdapterRunnable(this));
    }

    /**
     * RongMessageHandler把文字、礼物转成了TextMessage，进出房间转成了CommandMessage，其余仍是CustomizeMessage
     */
    private static ChatBodyInfo toChatBody(MessageContent content) {
        Gson gson = new Gson();
        ChatBodyInfo info = new ChatBodyInfo();
        // For a TextMessage the sender and any gift data come from the JSON extra. With no extra,
        // Gson returns null and the message keeps no profile.
        if (content instanceof TextMessage) {
            info.msg_content = ((TextMessage) content).getContent();
            ChatExtraMsgGift extra = gson.fromJson(((TextMessage) content).getExtra(), ChatExtraMsgGift.class);
            if (extra != null) {
                info.userprofile = extra.user;
                // A gift URL in the extra marks the message as a gift and fills in its count and
                // image.
                if (extra.giftUrl != null) {
                    info.subtype = ChatBodyInfo.MSG_SUB_TYPE_GIFT;
                    info.gift_count = extra.giftCount;
                    info.gift_image = new ImageInfo();
                    info.gift_image.url = extra.giftUrl;
                }
            }
        } else if (content instanceof CommandMessage) {
            CommandMessage command = (CommandMessage) content;
            if (CmdMsgName.NAME_SYSTEM_TIPS.equals(command.getName())) {
                info.msg_type = ChatBodyInfo.MSG_SYS_TXT;
                info.msg_content = command.getData();
            } else if (CmdMsgName.NAME_JOIN_CHAT_ROOM.equals(command.getName()) || CmdMsgName.NAME_LEAVE_CHAT_ROOM.equals(command.getName())) {
                info.msg_type = CmdMsgName.NAME_JOIN_CHAT_ROOM.equals(command.getName())
                        ? ChatBodyInfo.MSG_TYPE_JOINED_ROOM : ChatBodyInfo.MSG_TYPE_LEAVE_ROOM;
                // Join and leave commands carry their JSON in the data field, and only the user is
                // taken from it.
                info.userprofile = gson.fromJson(command.getData(), ChatExtraMsg.class).user;
            } else {
                return null;
            }
        } else {
            // Any other content is copied by serialising it to JSON and reading it back as
            // ChatBodyInfo, so fields with matching JSON names carry over.
            info = gson.fromJson(gson.toJson(content), ChatBodyInfo.class);
        }
        return info;
    }

    /**
     * 别人设置/取消了管理员：改列表里那人的角色；是自己时重新取房间信息里的角色和发言状态
     */
    private void onAdminMessage(ChatBodyInfo info) {
        // A revoke clears the teacher link to id 0 and an empty name, while the new role is always
        // copied as sent.
        boolean granted = info.role == ChatUserProfileInfo.CHAT_USER_ROLE_ADMIN;
        chatAdapter.updateUserRole(info.chatname, granted ? info.userprofile.teacher_id : 0,
                granted ? info.userprofile.teacher_name : "", info.role);
        // When the change names the current user, the room is fetched again instead of trusting
        // the message, so their own role comes from the server.
        if (info.chatname != null && info.chatname.equals(SignInUser.getInstance().getChatName())) {
            loadRoom(new RoomSuccessListener(this), new EmptyErrorListener(this));
        }
    }

    /**
     * 老师点学生或管理员的消息：确认后设置或取消管理员
     */
    private void askAdmin(ChatBodyInfo info) {
        // Returns without a dialog unless the current user is a teacher and the tapped message has
        // a profile and was not sent by a teacher.
        if (info == null || info.userprofile == null || info.isTeacherSendMsg()
                || SignInUser.getInstance().getUserProfile().role != ChatUserProfileInfo.CHAT_USER_ROLE_TEACHER) {
            return;
        }
        final UserProfile profile = info.userprofile.toUserProfile();
        // type 1 means the person is already an admin and the dialog offers a revoke; 0 offers a
        // grant. The same value is posted as the "type" parameter.
        final int type = profile.isAdmin() ? 1 : 0;
        DialogUtils.dialogMessage(getHostActivity(), null, getString(type == 0 ? R.string.chatroom_grant_admin
                : R.string.chatroom_revoke_admin, profile.user_name), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onButtonClick(ConfirmDialog.DialogButton button) {
                if (button == ConfirmDialog.DialogButton.Ok) {
                    showProgress();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("chat_name", profile.chat_name);
                    params.put("type", String.valueOf(type));
                    RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.CHAT_ROOM_ADMIN_URL,
                            chatRoomId, SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                            new AdminGrantListener(ChatroomFragment.this, type, profile), new AdminErrorListener(ChatroomFragment.this)),
                            ChatroomFragment.this);
                }
            }
        });
    }

    private void showProgress() {
        // The progress dialog is stored so onRequestFailed and the upload callback can dismiss it,
        // and its keys go to KeyBlockListener.
        progressDialog = DialogUtils.dialogSigleProgress(getHostActivity(), false);
        progressDialog.setOnKeyListener(new KeyBlockListener(this));
    }

    /**
     * 设置/取消管理员成功后发系统消息，role是那人的新角色
     */
    static void handleAdminChange(ChatroomFragment fragment, String msg, UserProfile profile, int role) {
        // The system message names the person by chat name, and their new role is set on it so
        // receivers can update that person's earlier messages.
        CustomizeMessage grant = CustomizeMessage.createGranteMsg(msg, profile.chat_name);
        grant.role = role;
        fragment.send(grant, new SendCallback(fragment));
    }

    /**
     * 自己发出的消息显示出来；学生开始发言倒计时
     */
    static void handleSentMessage(ChatroomFragment fragment, Message message, boolean self) {
        fragment.showMessage(message, self);
        // After your own send succeeds, a student still in SPEAK_LIMITED gets ready=false, which
        // disables input and starts the countdown; SPEAK_FREE users are not affected.
        if (fragment.isActive && fragment.currentSpeakState == SPEAK_LIMITED) {
            fragment.updateSpeakState(SPEAK_LIMITED, false);
        }
    }

    /**
     * 上传图片后发图片消息
     */
    static void handleRotatedImage(final ChatroomFragment fragment, String path) {
        fragment.showProgress();
        RequestManager.add(new FileUploadRequest(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()),
                new File(path), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UploadPictureFileResult result = new Gson().fromJson(response, UploadPictureFileResult.class);
                // The uploaded file URL is read from the JSON body; a missing or unsuccessful
                // result goes to onRequestFailed, which closes the progress dialog.
                if (result != null && result.isSeccuss()) {
                    fragment.progressDialog.dismiss();
                    UserIcon icon = new UserIcon();
                    icon.url = result.fileURL;
                    fragment.send(CustomizeMessage.crreateImageMsg(icon, false, null), new SendSuccessCallback(fragment));
                } else {
                    fragment.onRequestFailed();
                }
            }
        }, new RoomErrorListener(fragment)), fragment);
    }

    void onFirstSelectorClick() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void onSecondSelectorClick() {
        // ACTION_GET_CONTENT limited to image MIME types lets the user pick any image source.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
    }

    /**
     * 拍照的缩略图或相册里的图存成文件，转正方向后上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no intent, ends here with no file written.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The timestamp in the name keeps each picked image in a new file inside the app's main
        // folder.
        File file = new File(FilePathManager.getSoftMainPath(), "chat_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                ImageUtils.rotateImage(file.getPath(), new CameraRotateImageListener(this));
            } else if (requestCode == REQUEST_ALBUM) {
                FileUtil.copyUri(getHostActivity(), data.getData(), file);
                ImageUtils.rotateImage(file.getPath(), new AlbumRotateImageListener(this));
            }
        } catch (IOException e) {
            onRequestFailed();
        }
    }

    void onRequestFailed() {
        LoadingIndicator.getInstance(getHostActivity()).dismiss();
        // Safe to call with no dialog open, because both the null and the showing checks come
        // first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isActive) {
            showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * ready为真（或不受限）时可以发言，否则输入框禁用并开始倒计时
     */
    void updateSpeakState(int state, boolean ready) {
        currentSpeakState = state;
        // For example, a student after sending gets state SPEAK_LIMITED with ready=false: canSpeak
        // is false, both inputs are disabled, the tip shows unless in landscape, and a 60 s timer
        // starts.
        boolean canSpeak = ready || state == SPEAK_FREE;
        inputEditText.setEnabled(canSpeak);
        fullScreenEditText.setEnabled(canSpeak);
        speakTipView.setVisibility(canSpeak || countdownTextHidden ? View.GONE : View.VISIBLE);
        // Any running timer is cancelled first, so at most one countdown runs at a time.
        if (speakTimer != null) {
            speakTimer.cancel();
        }
        if (!canSpeak) {
            speakTipView.setText(R.string.chatroom_speak_wait);
            speakTimer = new SpeakCountdownTimer(this, speakCountdownSeconds * 1000L, 1000);
            speakTimer.start();
        }
    }

    void onToolPanelShown() {
        // The gift fragment is added only once; after that the panel reuses it. Its handler is
        // giftRankHandler, so a sent gift comes back here as MSG_GIFT_SENT.
        if (getChildFragmentManager().findFragmentById(R.id.chatroom_tool_panel) == null) {
            SendGiftFragment gift = new SendGiftFragment();
            gift.setHandler(giftRankHandler);
            gift.setLiveTeacher(teachers == null || teachers.isEmpty() ? null : teachers.get(0));
            gift.setShowSendGiftTip(true);
            gift.setOrientation(isFullScreen());
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            getChildFragmentManager().beginTransaction().add(R.id.chatroom_tool_panel, gift).commitAllowingStateLoss();
        }
    }

    void hideInputPanel() {
        inputPanel.setVisibility(View.GONE);
        CourserApplication.getMainHandler().post(inputTouchTask);
    }

    void hideSoftKeyboard() {
        CourserApplication.getMainHandler().post(new HideKeyboardRunnable(this));
    }

    boolean isFullScreen() {
        // Landscape is treated as full screen, which decides the layout, the edit text used for
        // sending and the gift panel orientation.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 全屏时系统栏出现就显示输入框 */
    void setSystemBarsVisible(boolean visible) {
        popupPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void hidePopupPanel() {
        popupPanel.setVisibility(View.GONE);
        // The fullscreen flag is set again because showing the system bars clears it.
        getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    void onFullScreenInputTouched() {
        overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    void onPopupInputTouched() {
        onFullScreenInputTouched();
    }

    String getEventKey() {
        // For room 12 this is "ChatroomFragment12"; the history and gift-rank event keys add their
        // suffixes to it.
        return TAG + chatRoomId;
    }

    /**
     * 确认后发离开消息，发完（成败都）关闭界面
     */
    @Override
    public boolean onBackPressed() {
        DialogUtils.dialogMessage(getHostActivity(), null, getString(R.string.chatroom_leave_tip), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onButtonClick(ConfirmDialog.DialogButton button) {
                if (button == ConfirmDialog.DialogButton.Ok) {
                    CustomizeMessage leave = new CustomizeMessage();
                    leave.msg_type = CustomizeMessage.MSG_TYPE_LEAVE_ROOM;
                    leave.userprofile = ChatUserProfileInfo.createNewUserProfile();
                    send(leave, new SendDoneCallback(ChatroomFragment.this));
                }
            }
        });
        // Always consumes back, so the screen closes only through the confirm dialog and the leave
        // message callback.
        return true;
    }

    void onSendFinished() {
        // The callback can arrive after the fragment has detached, when there is no activity to
        // finish.
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so callbacks that arrive during teardown see an inactive fragment and
        // skip UI work.
        isActive = false;
        viewReady = false;
        // Stops the gift-rank loop and drops any gift-sent messages still queued.
        giftRankHandler.removeCallbacksAndMessages(null);
        if (speakTimer != null) {
            speakTimer.cancel();
        }
        RequestManager.cancel(this);
        // Quitting the IM room is tied to the view rather than to onDestroy, so a view that is
        // recreated enters the room again through the same load path.
        RongIMClient.quitChatRoom(String.valueOf(chatRoomId), new QuitChatroomCallback(this));
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; no events reach the fragment after this.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
