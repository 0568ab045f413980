/*
 * MVP contract for the give-diamond notice. The Presenter asks for the notice, the Model fetches
 * GiveDiamonData through Volley callbacks, and the View shows the dialog.
 */
package com.lorrorex.courser.business.givediamon.contract;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.business.givediamon.bean.GiveDiamonData;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.view.base.BasePresenter;

/**
 * 送钻石通知：界面取通知，需要弹窗时显示，点击后按通知的地址跳转
 */
public interface GiveDiamonContract {

    interface View {
        Context getContext();

        void showGiveDiamonDialog(GiveDiamonData data);
    }

    interface Presenter extends BasePresenter {
        void getGiveDiamonNotice();

        void jumpTo(EntryItem entryItem);
    }

    interface Model {
        /**
         * Exactly one of listener or errorListener is called with the outcome.
         */
        void giveDiamon(Response.Listener<GiveDiamonData> listener, Response.ErrorListener errorListener);
    }
}
