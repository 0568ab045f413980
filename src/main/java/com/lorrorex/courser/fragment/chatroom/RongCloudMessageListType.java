/*
 * Captures List<RongCloudMessage> as a Gson TypeToken, so RYHistoryCallback can parse history JSON
 * into that generic list.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.google.gson.reflect.TypeToken;
import com.lorrorex.courser.model.contact.RongCloudMessage;

import java.util.List;

class RongCloudMessageListType extends TypeToken<List<RongCloudMessage>> {
    final RYHistoryCallback owner;

    RongCloudMessageListType(RYHistoryCallback ryhistorycallback) {
        owner = ryhistorycallback;
    }
}
