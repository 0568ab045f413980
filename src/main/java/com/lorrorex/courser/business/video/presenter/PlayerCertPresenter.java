/*
 * Connects the shared PlayerCertModel instance to an IPlayerCertView. loadCert shows a loading
 * state and asks the model to delete and re-check the certificate. The listener registered in the
 * constructor then hides the loading state and reports either success or the error code and
 * message. handleCertError maps certificate error codes to warning dialogs.
 */
package com.lorrorex.courser.business.video.presenter;

import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.business.video.model.PlayerCertModel;
import com.lorrorex.courser.business.video.view.IPlayerCertView;
import com.lorrorex.courser.util.MyLogger;

public class PlayerCertPresenter {

    private final PlayerCertModel mPlayerCertModel;
    IPlayerCertView mView;

    public PlayerCertPresenter(IPlayerCertView mView) {
        this.mView = mView;
        mPlayerCertModel = PlayerCertModel.getInstance();
        mPlayerCertModel.setResultListener(new PlayerCertModel.OnResultListener() {
            @Override
            public void onSucceed() {
                PlayerCertPresenter.this.mView.dismissLoading();
                PlayerCertPresenter.this.mView.showLoadCertSucceed();
            }

            @Override
            public void onError(int errorCode, String message) {
                PlayerCertPresenter.this.mView.dismissLoading();
                PlayerCertPresenter.this.mView.showLoadCertError(errorCode, message);
            }
        });
    }

    public void handleCertError(int errorCode) {
        // Only 502 (expired) and 501 (invalid) open a dialog; any other code is ignored.
        if (errorCode == 502) {//证书过期
            MyLogger.e(CourseMainActivity.class.getSimpleName(), "播放证书过期");
            mView.showCertTimeOutDialog();
        } else if (errorCode == 501) { //证书错误
            MyLogger.e(CourseMainActivity.class.getSimpleName(), "非法证书");
            mView.showCertAuthErrorDialog();
        }
    }

    public void loadCert() {
        mView.showLoading();
        // The existing certificate is deleted before check runs, and the loading indicator stays
        // up until the model calls back.
        mPlayerCertModel.deleteCert();
        mPlayerCertModel.check();
    }
}
