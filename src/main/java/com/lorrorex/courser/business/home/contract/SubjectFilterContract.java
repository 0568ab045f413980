/*
 * Declares the presenter and model roles for loading subject filter conditions, with the model
 * reporting through Volley listeners.
 */
package com.lorrorex.courser.business.home.contract;

import com.android.volley.Response;
import com.lorrorex.courser.business.home.bean.SubjectFilterData;
import com.lorrorex.courser.view.base.BasePresenter;

public interface SubjectFilterContract {


    interface Presenter extends BasePresenter {
        void getSubjectFilterCondition();
    }

    interface SubjectFilterModel {
        /**
         * The listener receives the SubjectFilterData result and the error listener receives any
         * request failure.
         */
        void getSubjectFilterRequest(Response.Listener<SubjectFilterData> listener, Response.ErrorListener errorListener);
    }

}
