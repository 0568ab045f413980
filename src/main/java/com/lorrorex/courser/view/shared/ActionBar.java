/*
 * Shows a collect button for the course passed to setVideoInfo. A tap needs a course and a
 * signed-in user; without sign-in it opens the sign-in screen instead. Otherwise it disables the
 * button and POSTs the toggled collect flag with the session id. On success the callback runs and
 * the button is redrawn from videoInfo.collect, so the label changes only if the callback changed
 * that field.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 课程操作栏：收藏/取消收藏。服务器保存成功后交给回调更新课程和提示，默认回调为FavoriteActionListener。
 */
public class ActionBar extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setVideoInfo; taps are ignored while it is null.
     */
    Course videoInfo;

    /**
     * Replaceable through setCallback; only onCollectClick is called by this class.
     */
    private ActionBarItem.ActionBarItemCallback callback = new FavoriteActionListener(this);

    private final ActionBarItem collectItem;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shared_actionbar, this);
        collectItem = (ActionBarItem) findViewById(R.id.view_shared_actionbar_collect);
        collectItem.setOnClickListener(this);
    }

    public void setVideoInfo(Course course) {
        videoInfo = course;
        refreshCollectState();
    }

    public void setCallback(ActionBarItem.ActionBarItemCallback callback) {
        this.callback = callback;
    }

    private void refreshCollectState() {
        // A missing course shows the uncollected state.
        boolean collected = videoInfo != null && videoInfo.collect;
        collectItem.setSelected(collected);
        collectItem.setText(collected ? R.string.actionbar_collected : R.string.actionbar_collect);
    }

    @Override
    public void onClick(View v) {
        if (videoInfo == null) {
            return;
        }
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        // Disabling blocks repeat taps while a request is in flight; both the response and the
        // error path re-enable it.
        collectItem.setEnabled(false);
        // The flag sent is the inverse of the current one: a collected course sends 0, otherwise
        // 1.
        String url = String.format(ApiUrls.URL_COURSE_COLLECT, videoInfo.video_id, videoInfo.collect ? 0 : 1,
                SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new Response.Listener<ContractBase>() {
                    @Override
                    public void onResponse(ContractBase data) {
                        collectItem.setEnabled(true);
                        // A null body is ignored, and when handleStatus returns true the shared
                        // handler has dealt with the status, so nothing else runs.
                        if (data == null || CommonResponseHandler.handleStatus(getContext(), data.status, data.error_info)) {
                            return;
                        }
                        if (data.isSeccuss()) {
                            // The callback runs before the redraw so any change it makes to
                            // videoInfo.collect shows at once.
                            callback.onCollectClick();
                            refreshCollectState();
                        } else {
                            ToastManager.getInstance().showToastCenter(getContext(), data.error_info, ToastManager.TOAST_TYPE.ERROR);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        collectItem.setEnabled(true);
                        ToastManager.getInstance().showToastCenter(getContext(),
                                NetworkErrorMessages.getErrorMessage(error, getContext()), ToastManager.TOAST_TYPE.ERROR);
                    }
                }), this);
    }
}
