/*
 * Processes the server reply to a registration guide submission and advances the three-step guide.
 * After the loading indicator is hidden, any status consumed by CommonResponseHandler stops
 * processing. Failures split into three cases: an official-nickname rejection, a repeated nickname
 * with an optional suggestion, and a generic failure. On success the submitted fields are saved
 * locally, and guideStep moves from 1 to 2 to 3 with the layouts swapped, until step 3 navigates
 * to the main screen.
 */
package com.lorrorex.courser.activity.user;

import android.view.View;

import com.android.volley.Response;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import java.util.HashMap;

class RegisterGuideSubmitListener implements Response.Listener<ContractBase> {
    final RegisterGuideActivity activity;
    /**
     * The submitted field map, kept so that a success saves exactly what was sent; its keys and
     * values are cast to String when saved.
     */
    final HashMap params;

    RegisterGuideSubmitListener(RegisterGuideActivity registerGuideActivity, HashMap params) {
        this.activity = registerGuideActivity;
        this.params = params;
    }

    public void onResponse(ContractBase response) {
        handleRegisterResponse(response);
    }

    public void handleRegisterResponse(ContractBase response) {
        this.activity.hideLoading();
        // A null response skips handleStatus and falls into the failure branch, ending in
        // onSubmitFailed.
        if (response == null || !CommonResponseHandler.handleStatus(this.activity, response.status, response.error_info)) {
            if (response == null || !response.isSeccuss()) {
                if (response != null && response.status == ContractBase.STATUS_ERROR_NICKNAME) {
                    this.activity.showToast(R.string.guide_nickname_error_offical, ToastManager.TOAST_TYPE.ATTENTION);
                } else if (response == null || response.status != ContractBase.STATUS_REPEAT_NICKNAME) {
                    this.activity.onSubmitFailed();
                } else {
                    this.activity.showToast(R.string.guide_nickname_error_repeat, ToastManager.TOAST_TYPE.ATTENTION);
                    // suggestedName is set before setText, so the nickname watcher fired by
                    // setText already compares against it and shows the suggested-name tip.
                    if (response.suggest_name != null) {
                        this.activity.suggestedName = response.suggest_name;
                        this.activity.nicknameEditText.setText(this.activity.suggestedName);
                    }
                }
            } else {
                for (Object key : this.params.keySet()) {
                    String field = (String) key;
                    this.activity.saveField(field, (String) this.params.get(field));
                    // an avatar change does not advance the guide step
                    if ("user_icon".equals(field)) {
                        return;
                    }
                }
                // On success at step 1, guideStep becomes 2 and the second layout and
                // stepExtraView are shown. At step 2 it becomes 3, the third layout is shown and
                // the button is relabelled. At step 3 the guide ends, and any other value does
                // nothing.
                switch (this.activity.guideStep) {
                    case 1:
                        this.activity.guideStep = 2;
                        this.activity.initSecondStep();
                        this.activity.firstStepLayout.setVisibility(View.GONE);
                        this.activity.secondStepLayout.setVisibility(View.VISIBLE);
                        this.activity.thirdStepLayout.setVisibility(View.GONE);
                        this.activity.stepExtraView.setVisibility(View.VISIBLE);
                        return;
                    case 2:
                        this.activity.guideStep = 3;
                        this.activity.initThirdStep();
                        this.activity.firstStepLayout.setVisibility(View.GONE);
                        this.activity.secondStepLayout.setVisibility(View.GONE);
                        this.activity.thirdStepLayout.setVisibility(View.VISIBLE);
                        this.activity.nextButton.setText("完成");
                        return;
                    case 3:
                        // The guide finishes right after starting the main screen on the Me tab,
                        // so Back does not return to it.
                        CourseNavigator.navigateToMain(this.activity, MenuType.Me);
                        this.activity.finish();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
