/*
 * Lazily created singleton that carries values between screens. One screen stores a selection or
 * flag with a setter, and a later screen reads it back with the getter. Nothing here is persisted
 * or cleared, so values last until they are overwritten or the process ends. Readers must cope
 * with null, false or 0 when no setter has run. isExtSDcard reads preferences instead of a field,
 * and getChatRoomId derives its value from chatRoomInfo.
 */
package com.lorrorex.courser.model;

import android.graphics.Bitmap;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.model.contact.ChatRoomInfo;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.FeedBackTypeTagData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.ProductInfo;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherDetailPageLayoutData;

import java.util.List;

/**
 * 界面之间传递的全局状态，只在内存中
 */
public class GlobalData {

    private static GlobalData instance;

    /**
     * Sign-in and navigation values. They start as null or false until their setters run.
     */
    private String token;
    private String registerPhoneNumber;
    private boolean signInOtherDevice;
    private boolean clickMe;
    private boolean goToHome;
    private boolean skipFromPush;
    /**
     * Starts at 0 until setFromFlag runs.
     */
    private int fromFlag;
    /**
     * Stored by reference as given, so later changes to the caller's list are seen through this
     * field.
     */
    private List<Integer> collectPostIds;

    /**
     * The course picked for viewing and the course picked for download are kept apart, so setting
     * one leaves the other unchanged.
     */
    private Course selectedCourse;
    private Course downloadCourse;
    private boolean toDownload;
    /**
     * Only read in this class and starts false.
     */
    private boolean restartTest;

    /**
     * Teacher hand-off values. The layout data is kept as the object passed in.
     */
    private Teacher selectedTeacher;
    private String teacherName;
    private TeacherDetailPageLayoutData teacherDetailPageLayoutData;

    /**
     * Post hand-off values: the selected post, the comment to reply to, the message id to delete,
     * whether input opens, and share image data.
     */
    private Post selectedPost;
    private int deleteMsgId;
    private PostCommentInfo selectedComment;
    private boolean showInput;
    private String imageUrl;
    /**
     * Because the singleton lives for the process, the bitmap stays reachable until the field is
     * replaced or set to null.
     */
    private Bitmap sharedBitmap;
    private String storyShareUrl;

    /**
     * Backs getChatRoomId; setting this to null makes the id read 0.
     */
    private ChatRoomInfo chatRoomInfo;
    private ChatRoomModel chatRoomModel;
    private List<Teacher> chatroomTeacherList;
    private boolean canQuitChatroom;
    private ProductInfo productInfo;

    private String modifyNikeName;
    private String modifySchool;
    private FeedBackTypeTagData feedBackTypeTagData;

    /**
     * Synchronized so that concurrent first calls create a single instance. The setters are not
     * synchronized.
     */
    public static synchronized GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegisterPhoneNumber() {
        return registerPhoneNumber;
    }

    public void setRegisterPhoneNumber(String registerPhoneNumber) {
        this.registerPhoneNumber = registerPhoneNumber;
    }

    public void setSignInOtherDevice(boolean signInOtherDevice) {
        this.signInOtherDevice = signInOtherDevice;
    }

    public void setClickMe(boolean clickMe) {
        this.clickMe = clickMe;
    }

    public void setGoToHome(boolean goToHome) {
        this.goToHome = goToHome;
    }

    public boolean isGoToHome() {
        return goToHome;
    }

    public void setSkipFromPush(boolean skipFromPush) {
        this.skipFromPush = skipFromPush;
    }

    public boolean isSkipFromPush() {
        return skipFromPush;
    }

    /** 登录时取到的收藏帖子id */
    public void setCollectPostIds(List<Integer> collectPostIds) {
        this.collectPostIds = collectPostIds;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public Course getDownloadCourse() {
        return downloadCourse;
    }

    public void setDownloadCourse(Course downloadCourse) {
        this.downloadCourse = downloadCourse;
    }

    public void setToDownload(boolean toDownload) {
        this.toDownload = toDownload;
    }

    /**
     * 下载是否存到外置SD卡，取缓存设置里的选择
     */
    public boolean isExtSDcard() {
        // Reads preferences through the application context on every call, so a changed setting
        // takes effect without any setter here.
        return CommonPrefs.getInstance(CourserApplication.getContext()).isExtSdcard();
    }

    public boolean isRestartTest() {
        return restartTest;
    }

    public Teacher getSelectedTeacher() {
        return selectedTeacher;
    }

    public void setSelectedTeacher(Teacher selectedTeacher) {
        this.selectedTeacher = selectedTeacher;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public TeacherDetailPageLayoutData getTeacherDetailPageLayoutData() {
        return teacherDetailPageLayoutData;
    }

    public void setTeacherDetailPageLayoutData(TeacherDetailPageLayoutData data) {
        this.teacherDetailPageLayoutData = data;
    }

    public Post getSelectedPost() {
        return selectedPost;
    }

    public void setSelectedPost(Post selectedPost) {
        this.selectedPost = selectedPost;
    }

    public void setDeleteMsgId(int deleteMsgId) {
        this.deleteMsgId = deleteMsgId;
    }

    /** 从消息回复时要删掉的那条消息，0表示没有 */
    public int getDeleteMsgId() {
        return deleteMsgId;
    }

    /** 打开帖子详情时要回复的评论，null表示评论帖子 */
    public PostCommentInfo getSelectedComment() {
        return selectedComment;
    }

    public void setSelectedComment(PostCommentInfo selectedComment) {
        this.selectedComment = selectedComment;
    }

    public boolean isShowInput() {
        return showInput;
    }

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSharedBitmap(Bitmap sharedBitmap) {
        this.sharedBitmap = sharedBitmap;
    }

    /** 我的故事的活动网页 */
    public String getStoryShareUrl() {
        return storyShareUrl;
    }

    public void setStoryShareUrl(String storyShareUrl) {
        this.storyShareUrl = storyShareUrl;
    }

    public void setChatRoomInfo(ChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    /**
     * 当前聊天室id，没有进入聊天室时为0
     */
    public int getChatRoomId() {
        // Example: a chatRoomInfo with room_id 17 gives 17, while a null chatRoomInfo gives 0.
        return chatRoomInfo == null ? 0 : chatRoomInfo.room_id;
    }

    public ChatRoomModel getChatRoomModel() {
        return chatRoomModel;
    }

    public void setChatRoomModel(ChatRoomModel chatRoomModel) {
        this.chatRoomModel = chatRoomModel;
    }

    public void setChatroomTeacherList(List<Teacher> teachers) {
        this.chatroomTeacherList = teachers;
    }

    public void setCanQuitChatroom(boolean canQuitChatroom) {
        this.canQuitChatroom = canQuitChatroom;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setModifyNikeName(String modifyNikeName) {
        this.modifyNikeName = modifyNikeName;
    }

    /** 修改学校界面选定的学校，离开时清空 */
    public String getModifySchool() {
        return modifySchool;
    }

    public void setModifySchool(String modifySchool) {
        this.modifySchool = modifySchool;
    }

    /** 服务器给的反馈类型和标签，没取到时为null */
    public FeedBackTypeTagData getFeedBackTypeTagData() {
        return feedBackTypeTagData;
    }

    public void setFeedBackTypeTagData(FeedBackTypeTagData feedBackTypeTagData) {
        this.feedBackTypeTagData = feedBackTypeTagData;
    }
}
