/*
 * Reply after a payment, exposing the purchased video's id and the diamond balance left, both read
 * through getters.
 */
package com.lorrorex.courser.model.contact;

/**
 * 支付完成的结果：购买到的视频和剩余钻石
 */
public class PayFinishData extends ContractBase {

    private int real_video_id;

    private int diamond_balance;

    public int getRealVideoId() {
        return real_video_id;
    }

    public int getDiamondBalance() {
        return diamond_balance;
    }
}
