package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's message content base (the SDK can't be had here): a parcelable
 * payload that encodes itself to bytes; each content class decodes them in its byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
