/*
 * Extra payload for text or gift messages: the sender, plus gift count and image.
 */
package com.lorrorex.courser.chat.data;

/**
 * 文字或礼物消息的extra：发送者，礼物消息还有礼物个数和图片
 */
public class ChatExtraMsgGift extends ChatExtraMsg {

    public int giftCount;

    public String giftUrl;
}
