/*
 * Lists the callbacks PlayerCertPresenter uses to drive loading state, load results and
 * certificate warning dialogs.
 */
package com.lorrorex.courser.business.video.view;

public interface IPlayerCertView {

    void showLoading();

    void dismissLoading();

    void showLoadCertSucceed();

    void showLoadCertError(int errorCode, String message);

    void dismissCertAuthErrorDialog();

    void showCertAuthErrorDialog();

    void dismissCertTimeOutDialog();

    void showCertTimeOutDialog();
}
