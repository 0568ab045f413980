/*
 * Gson type token for NewMessage; RongMessageHandler uses its getType() to reserialize stored
 * messages.
 */
package com.lorrorex.courser.chat.message;

import com.lorrorex.courser.model.contact.NewMessage;

class NewMessageTypeToken extends com.google.gson.reflect.TypeToken<NewMessage> {


    final RongMessageHandler outer;

    NewMessageTypeToken(RongMessageHandler r) {
        super();
        outer = r;
    }

}
