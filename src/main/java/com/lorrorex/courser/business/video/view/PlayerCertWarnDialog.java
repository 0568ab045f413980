/*
 * Holds two lazily built confirmation dialogs, one for an expired certificate and one for a failed
 * certificate check. Each is created once through DialogUtils and reused for later shows. release
 * dismisses both and drops the dialogs and the context.
 */
package com.lorrorex.courser.business.video.view;

import android.content.Context;

import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.ConfirmDialog;

public class PlayerCertWarnDialog {

    private static final String TXT_PLAYER_CERT_TIME_OUT = "签名文件已过期是否更新";
    private static final String TXT_PLAYER_CERT_AUTH_ERROR = "证书认证失败";

    private ConfirmDialog mTimeOutDialog;
    private ConfirmDialog mCertAuthErrorDialog;

    private Context mContext;

    public PlayerCertWarnDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 证书过期提示
     *
     * @param confirmListener 提示点击回调
     */
    public void showTimeOutDialog(ConfirmDialog.ConfirmListener confirmListener) {
        // The listener is bound only when the dialog is first created, so a listener passed on a
        // later call is not used.
        if (mTimeOutDialog == null) {
            mTimeOutDialog = DialogUtils.dialogMessage(mContext, null, TXT_PLAYER_CERT_TIME_OUT, confirmListener);
        }
        mTimeOutDialog.show();
    }

    /**
     * 关闭证书过期提示
     */
    public void dismissTimeOutDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this before any show, or
        // twice, does nothing.
        if (mTimeOutDialog != null && mTimeOutDialog.isShowing()) {
            mTimeOutDialog.dismiss();
        }
    }

    /**
     * 证书错误提示
     *
     * @param confirmListener 提示点击回调
     */
    public void showCertAuthError(ConfirmDialog.ConfirmListener confirmListener) {
        if (mCertAuthErrorDialog == null) {
            mCertAuthErrorDialog = DialogUtils.dialogMessage(mContext, null, TXT_PLAYER_CERT_AUTH_ERROR, confirmListener);
        }
        mCertAuthErrorDialog.show();
    }

    public void dismissCertAuthErrorDialog() {
        if (mCertAuthErrorDialog != null && mCertAuthErrorDialog.isShowing()) {
            mCertAuthErrorDialog.dismiss();
        }
    }

    public void release() {
        dismissTimeOutDialog();
        dismissCertAuthErrorDialog();
        if (mTimeOutDialog != null) {
            mTimeOutDialog = null;
        }
        if (mCertAuthErrorDialog != null) {
            mCertAuthErrorDialog = null;
        }
        mContext = null;
    }
}
