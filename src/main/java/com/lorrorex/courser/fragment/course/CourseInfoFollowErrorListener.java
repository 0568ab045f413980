/*
 * Handles a failed follow or unfollow request for the course's teacher: re-enables the tapped
 * view, shows a centered error toast built from the Volley error, and has the fragment reset its
 * follow state.
 */
package com.lorrorex.courser.fragment.course;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class CourseInfoFollowErrorListener implements Response.ErrorListener {
    final CourseInfoFragment fragment;
    final View view;
    final Context context;

    CourseInfoFollowErrorListener(CourseInfoFragment fragment, View view, Context context) {
        this.fragment = fragment;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.setEnabled(true);
        ToastManager.getInstance().showToastCenter(context, NetworkErrorMessages.getErrorMessage(error, context), ToastManager.TOAST_TYPE.ERROR);
        fragment.resetFollowState();
    }
}
