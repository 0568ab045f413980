/*
 * Loads subject filter conditions through SubjectFilterModel and broadcasts them rather than
 * calling a view. A non-null result is cached in mSubjectFilterData and posted on the default
 * EventBus as a LoadSubjectFilterEvent, so any subscriber can react. Errors are ignored, so no
 * event is posted on failure.
 */
package com.lorrorex.courser.business.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.LoadSubjectFilterEvent;
import com.lorrorex.courser.business.home.bean.SubjectFilterData;
import com.lorrorex.courser.business.home.contract.SubjectFilterContract;
import com.lorrorex.courser.business.home.model.SubjectFilterModel;

import de.greenrobot.event.EventBus;

public class SubjectFilterPresenter implements SubjectFilterContract.Presenter {
    SubjectFilterContract.SubjectFilterModel model;
    /**
     * The latest non-null filter data; a null response never overwrites it.
     */
    private SubjectFilterData mSubjectFilterData;

    public SubjectFilterPresenter() {
        model = new SubjectFilterModel();
    }

    @Override
    public void getSubjectFilterCondition() {
        model.getSubjectFilterRequest(new Response.Listener<SubjectFilterData>() {
                                          @Override
                                          public void onResponse(SubjectFilterData rs) {
                                              onLoadSubjectFilterCompleted(rs);
                                          }
                                      }, new Response.ErrorListener() {
                                          // No event, log or retry follows a failure, so
                                          // subscribers simply receive nothing.
                                          @Override
                                          public void onErrorResponse(VolleyError error) {

                                          }
                                      }
        );
    }

    protected void onLoadSubjectFilterCompleted(SubjectFilterData data) {
        if (data != null) {
            mSubjectFilterData = data;
            // The event is built with true and the cached data, and it is posted only on this
            // non-null path.
            EventBus.getDefault().post(LoadSubjectFilterEvent.build(true, mSubjectFilterData));
        }
    }

    @Override
    public void onDestroyPresenter() {

    }
}
