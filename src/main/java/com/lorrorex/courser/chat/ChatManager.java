/*
 * Singleton that tracks which clip is playing through VoicePlayerUtils, using a caller-supplied
 * tag. It also checks and clears unread chat messages for the signed-in user. play sets the tag,
 * and both player callbacks or stop clear it. isPlaying is true only while a tag is set and the
 * player reports playing.
 */
package com.lorrorex.courser.chat;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.storage.MessageStore;
import com.lorrorex.courser.util.NewMsgDBUtils;
import com.lorrorex.courser.util.VoicePlayerUtils;

/**
 * 帖子、评论语音的播放（同一时间一段，按tag区分是哪一段）和未读的聊天消息（系统、课程、咖啡屋消息
 * 各有自己的已读规则，不在此列）
 */
public class ChatManager {

    private static ChatManager instance;

    private Object playingTag;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * 播放path，tag标识这一段；结束或出错时回调listener
     */
    public void play(String path, Object tag, final VoicePlayerUtils.VoicePlayerListener listener) {
        // The tag is set before playback starts, so isPlaying(tag) is already true once the player
        // is running.
        playingTag = tag;
        VoicePlayerUtils.getInstance().play(path, new VoicePlayerUtils.VoicePlayerListener() {
            @Override
            public void onVoicePlayerCompleted() {
                // The tag is cleared before forwarding, so the caller's listener already sees
                // isPlaying() as false.
                playingTag = null;
                listener.onVoicePlayerCompleted();
            }

            @Override
            public void onVoicePlayerError(int what) {
                playingTag = null;
                listener.onVoicePlayerError(what);
            }
        });
    }

    public boolean isPlaying() {
        // Both checks are needed. The tag marks playback started here, and the player state covers
        // other stops of VoicePlayerUtils.
        return playingTag != null && VoicePlayerUtils.getInstance().isPlaying();
    }

    public boolean isPlaying(Object tag) {
        // isPlaying() has already made sure playingTag is non-null, so equals cannot hit a null
        // playingTag.
        return isPlaying() && playingTag.equals(tag);
    }

    public void stop() {
        playingTag = null;
        VoicePlayerUtils.getInstance().stop();
    }

    public boolean hasUnreadMessage() {
        // Unread means at least one locally stored chat message has STATUS_UNREAD for the current
        // user id.
        return !NewMsgDBUtils.getMessageLocal(SignInUser.getInstance().getUserId(), MessageStore.STATUS_UNREAD,
                MessageStore.TYPE_CHAT).isEmpty();
    }

    public void clearUnreadMessage() {
        MessageStore.getInstance().markRead(SignInUser.getInstance().getUserId(), MessageStore.TYPE_CHAT, null);
    }
}
