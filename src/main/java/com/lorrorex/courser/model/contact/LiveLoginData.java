/*
 * Holds the reply to a user's login to a live video lesson. It carries the HLS and RTMP stream
 * addresses, a list of play URLs and a nested chat block. The chat getters flatten that block for
 * callers. The status and the constants it is compared against are not declared here and come from
 * the supertype.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.chat.data.ChatBodyInfo;

import java.util.List;

/**
 * 视屏直播中用户登陆的返回数据
 */
public class LiveLoginData extends ContractBase {
    /**
     * hls视频流播放地址
     */
    private String live_hls_address;
    /**
     * rtmp视频流播放地址
     */
    private String live_rtmp_address;
    /**
     * 视频播放地址
     */
    @SerializedName("live_urls")
    private List<LiveUrl> liveUrls;
    /**
     * 聊天域信息
     */
    private LiveChat chat;

    public String getLiveHlsAddress() {
        return live_hls_address;
    }

    public String getLiveRtmpAddress() {
        return live_rtmp_address;
    }

    public LiveChat getChat() {
        return chat;
    }

    /**
     * Each chat getter reads one field of the nested chat block. When chat is absent, int getters
     * return 0 and reference getters return null, so a room id of 0 cannot be told apart from a
     * missing chat block.
     */
    public int getChatRoomId() {
        return chat == null ? 0 : chat.getRoomId();
    }

    public String getChatPassword() {
        return chat == null ? null : chat.getPassword();
    }

    public int getChatRole() {
        return chat == null ? 0 : chat.getRole();
    }

    public String getChatHost() {
        return chat == null ? null : chat.getHost();
    }

    public int getChatPort() {
        return chat == null ? 0 : chat.getPort();
    }

    public String getChatDomain() {
        return chat == null ? null : chat.getDomain();
    }

    public int getChatTeacherId() {
        return chat == null ? 0 : chat.getTeacherId();
    }

    public String getChatTeacherName() {
        return chat == null ? null : chat.getTeacherName();
    }

    public String getChatSysTip() {
        return chat == null ? null : chat.getSysTip();
    }

    public List<ChatBodyInfo> getChatHistory() {
        return chat == null ? null : chat.getHistory();
    }

    /**
     * Both status checks can be false at the same time, for any status other than the two
     * constants.
     */
    public boolean isVideoLiveNotStarted() {
        return this.status == STATUS_VIDEO_LIVE_NOT_STARTED;
    }

    public boolean isVideoLiveFinished() {
        return this.status == STATUS_VIDEO_LIVE_FINISHED;
    }

    public List<LiveUrl> getLiveUrls() {
        return liveUrls;
    }
}
