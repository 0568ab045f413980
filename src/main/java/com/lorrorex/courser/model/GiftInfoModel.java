/*
 * Singleton cache of gift lists built on DetailBaseModel. getProductInfo reads a cached
 * ProductInfo by key. getDataRequest builds the fetch URL from the room id set earlier plus the
 * session id.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.DetailBaseModel;
import com.lorrorex.courser.model.contact.ProductInfo;
import com.lorrorex.courser.network.GsonRequest;

/**
 * 聊天室可送的礼物（ProductInfo.gifts），按请求的key缓存
 */
public class GiftInfoModel extends DetailBaseModel<ProductInfo> {

    private static GiftInfoModel instance;

    /**
     * Must be set with setChatRoomId before loading. The request key is not part of the URL, so
     * what gets cached under a key depends on the room id at fetch time.
     */
    private int chatRoomId;

    public static synchronized GiftInfoModel getInstance() {
        if (instance == null) {
            instance = new GiftInfoModel();
        }
        return instance;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public ProductInfo getProductInfo(String key) {
        return getData(key);
    }

    @Override
    protected GsonRequest<ProductInfo> getDataRequest(String key, Response.Listener<ProductInfo> listener,
            Response.ErrorListener errorListener) {
        return new GsonRequest<ProductInfo>(String.format(ApiUrls.GIFT_LIST_URL, chatRoomId,
                SignInUser.getInstance().getSessionId()), ProductInfo.class, listener, errorListener);
    }
}
