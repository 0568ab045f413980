/*
 * Wraps a PlayingProblemModel behind the same contract interface it implements, so the presenter
 * can be used wherever the model is expected. Each upload callback passes through the presenter's
 * own handling first and is then relayed to the caller's listeners.
 */
package com.lorrorex.courser.business.video.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.business.video.bean.PlayingProblemData;
import com.lorrorex.courser.business.video.contract.PlayingProblemContract;
import com.lorrorex.courser.business.video.model.PlayingProblemModel;

public class PlayingProblemPresenter implements PlayingProblemContract.PlayingProblemModel {
    PlayingProblemContract.PlayingProblemModel model;

    private PlayingProblemData mlayingProblemData;

    public PlayingProblemPresenter() {
        model = new PlayingProblemModel();
    }

    /**
     * A null response leaves the previously stored data in place.
     */
    protected void onLoadPlayingProblemCompleted(PlayingProblemData body) {
        if (null != body){
            this.mlayingProblemData = body;
        }
    }

    @Override
    public void uploadObject(Response.Listener<PlayingProblemData> listener, Response.ErrorListener errorListener) {
        // A successful response is stored in mlayingProblemData through
        // onLoadPlayingProblemCompleted.
        model.uploadObject(new Response.Listener<PlayingProblemData>() {
            @Override
            public void onResponse(PlayingProblemData result) {
                onLoadPlayingProblemCompleted(result);
                // Caller listeners are optional, so a null one is skipped; the stored data is
                // updated before the caller is notified.
                if (listener != null) listener.onResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) errorListener.onErrorResponse(error);
            }
        });
    }

}
