/*
 * Pairs a presenter role with a model that sends a playing-problem request through Volley
 * listeners.
 */
package com.lorrorex.courser.business.video.contract;

import com.android.volley.Response;
import com.lorrorex.courser.business.video.bean.PlayingProblemData;
import com.lorrorex.courser.view.base.BasePresenter;

public class PlayingProblemContract {


    /**
     * Without a modifier this nested interface is package-private, unlike the public model
     * interface below.
     */
    interface Presenter extends BasePresenter {
        void uploadObject();
    }

    public static interface PlayingProblemModel {
        void uploadObject(Response.Listener<PlayingProblemData> listener, Response.ErrorListener errorListener);
    }

}
