package io.rong.message;

import android.os.Parcel;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the IM SDK's command message (the SDK can't be had here): a command name and its
 * data string, encoded as JSON.
 */
@MessageTag(value = "RC:CmdMsg", flag = 0)
public class CommandMessage extends MessageContent {

    private String name;

    private String data;

    private CommandMessage() {
    }

    public CommandMessage(byte[] bytes) {
        CommandMessage decoded = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), CommandMessage.class);
        name = decoded.name;
        data = decoded.data;
    }

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Unlike the IM SDK's contents, which carry a CREATOR to read a parcel back, this stub has
     * none, so its parcel can only be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, data);
    }
}
