package io.rong.message;

import android.os.Parcel;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the IM SDK's text message (the SDK can't be had here): a text and an extra string,
 * encoded as JSON.
 */
@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {

    private String content;

    private String extra;

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        TextMessage decoded = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), TextMessage.class);
        content = decoded.content;
        extra = decoded.extra;
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The IM SDK's text message also encodes the sender's user info and mention info when they are
     * set; this stub writes only content and extra.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
