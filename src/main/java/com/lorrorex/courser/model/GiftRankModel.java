/*
 * Singleton that loads the current room's gift ranking through LoadDataBaseModel. loadDataRefresh
 * is a public entry point that simply calls loadData.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.GiftRankUserData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

/**
 * 当前聊天室的送礼排行（送出礼物的钻石数从多到少）
 */
public class GiftRankModel extends LoadDataBaseModel<GiftRankUserData> {

    private static GiftRankModel instance;

    public static synchronized GiftRankModel getInstance() {
        if (instance == null) {
            instance = new GiftRankModel();
        }
        return instance;
    }

    public void loadDataRefresh() {
        loadData();
    }

    @Override
    protected GsonRequest<GiftRankUserData> getDataRequest(Map<String, String> header,
            Response.Listener<GiftRankUserData> listener, Response.ErrorListener errorListener) {
        // The room id is read from GlobalData when the request is built. It is 0 when no chat room
        // info has been set. The session id comes from the signed-in user.
        return new GsonRequest<GiftRankUserData>(String.format(ApiUrls.GIFT_RANK_URL, GlobalData.getInstance().getChatRoomId(),
                SignInUser.getInstance().getSessionId()), GiftRankUserData.class, listener, errorListener);
    }

    /**
     * Nothing is read locally; the ranking comes only from the network.
     */
    @Override
    protected void loadDataFromDB() {
    }
}
