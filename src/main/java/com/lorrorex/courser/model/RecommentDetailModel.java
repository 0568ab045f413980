/*
 * A singleton detail model that fetches a college suggestion summary. Its URL is built from the
 * volunteer score, province and subject saved in SettingPrefs, and the object id is ignored.
 * getInstance stores the given context in a static field that getAPIUrl reads later, so
 * getInstance must be called with a context before any load. Loading and delivery come from
 * DetailBaseModel.
 */
package com.lorrorex.courser.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.bean.RecommendBrief;
import com.lorrorex.courser.config.SettingPrefs;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.DetailBaseModel;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.util.StringUtils;

public class RecommentDetailModel extends DetailBaseModel<RecommendBrief> {
    public GsonRequest gsonRequest;
    /**
     * Static and overwritten on every getInstance call, so the last caller's context is the one
     * used.
     */
    private static Context mContext;

    private RecommentDetailModel() {
    }

    public static RecommentDetailModel getInstance(Context context) {
        mContext = context;
        return RecommentDetailModelHolder.instance;
    }

    public static void reset() {
        RecommentDetailModelHolder.reset();
    }

    @Override
    public void loadData(String id, boolean force) {
        if (this.getData(id) == null && force) {
        }
        // Hands off to the single-argument loadData of the base class.
        super.loadData(id);
    }

    @Override
    protected void onLoadDataCompleted(RecommendBrief data, String objectId) {
        super.onLoadDataCompleted(data, objectId);
    }

    @Override
    protected GsonRequest<RecommendBrief> getDataRequest(String objectId, Response.Listener<RecommendBrief> listener, Response.ErrorListener errorListener) {
        gsonRequest = new GsonRequest<RecommendBrief>(Request.Method.GET, getAPIUrl(objectId), RecommendBrief.class,
                null, listener, errorListener);
        gsonRequest.setUseCache(true);
        return gsonRequest;
    }

    protected String getAPIUrl(String objectId) {
        SettingPrefs settingPrefs = SettingPrefs.getInstance(mContext);
        int score = settingPrefs.getWakeUpVolunteerScore();
        String province = StringUtils.valueofProvince(settingPrefs.getWakeUpVolunteerProvince());
        int subject = settingPrefs.getWakeUpVolunteerSubject();
        // E.g. score 600, province value P and subject 1 give HOST +
        // "/college/suggest_summary?score=600&province=P&subject=1".
        return String.format(ApiUrls.HOST + "/college/suggest_summary?score=%d&province=%s&subject=%d", score, province, subject);

    }

    private static class RecommentDetailModelHolder {
        public static RecommentDetailModel instance = new RecommentDetailModel();

        /**
         * Cancels pending requests and clears held data, then replaces the instance.
         */
        public static void reset() {
            if (instance != null) {
                instance.cancel();
                instance.clear();
                instance = new RecommentDetailModel();
            }
        }
    }
}
