/*
 * Checks server status codes for three forced sign-out cases: session timeout, sign-in on another
 * device and account forbidden. Every short handleStatus overload fills in a zero error code or a
 * null listener and forwards to the five-argument form. That form keeps one shared dialog in
 * currentDialog and throttles new dialogs by a time stored in CommonPrefs. For a matched case it
 * queues an event on the main handler, shows a non-cancelable dialog, and clears the profile,
 * device id and cached models. It returns true when the status was consumed.
 */
package com.lorrorex.courser.handler;

import android.content.Context;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.model.CoffeeDetailModel;
import com.lorrorex.courser.model.CoffeeReplayDetailModel;
import com.lorrorex.courser.model.CourseDetailModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.LiveCoursesModel;
import com.lorrorex.courser.model.LiveDetailModel;
import com.lorrorex.courser.model.MyAddressModel;
import com.lorrorex.courser.model.MyCompletedLessonsModel;
import com.lorrorex.courser.model.MyCoursesModel;
import com.lorrorex.courser.model.MyFocusCoursesModel;
import com.lorrorex.courser.model.MyFollowTeachersModel;
import com.lorrorex.courser.model.MyLessonsModel;
import com.lorrorex.courser.model.MyOrderDetailModel;
import com.lorrorex.courser.model.MyOrdersModel;
import com.lorrorex.courser.model.MyPostMessageModel;
import com.lorrorex.courser.model.MyPostModel;
import com.lorrorex.courser.model.MyWalletRechargeHistoryModel;
import com.lorrorex.courser.model.ProductDetailInfoModel;
import com.lorrorex.courser.model.ProductInfoModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.StudyCenterModel;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

public class CommonResponseHandler {
    // 异地登陆或者session过期导致的弹窗显示之间的间隔
    private static final int RELOGIN_INTERVAL_MS = 1000 * 10;
    /**
     * Dialog last shown for a forced sign-out, shared by all callers so a repeated response while
     * it is showing does not stack another dialog.
     */
    private static ConfirmDialog currentDialog;

    public static boolean handleStatus(Context context, int status, int errorCode, String error) {
        return handleStatus(context, status, errorCode, error, null);
    }

    /**
     * Passes error code 0 and a null listener, so the status alone usually picks the case and the
     * default listener for that case is used.
     */
    public static boolean handleStatus(Context context, final int status, String error) {
        return handleStatus(context, status, 0, error);
    }

    public static boolean handleStatus(Context context, int status, String error, ConfirmDialog.ConfirmListener listener) {
        return handleStatus(context, status, 0, error, listener);
    }

    /**
     * Returns true when the status matched one of the three cases or was absorbed by a dialog
     * already showing; returns false for any other status, for a null context, or inside the
     * throttle window.
     */
    public static boolean handleStatus(Context context, int status, int errorCode, String error, ConfirmDialog.ConfirmListener listener) {
        if (MyLogger.isDebug) {
            MyLogger.d("CommonResponseHandler", (context == null ? "null" : context.getClass().getSimpleName()) + " status=" + status + " error=" + error);
        }

        // 对话框属于其他界面时先关闭
        boolean replaced = false;
        // For one of the three statuses, a showing dialog that belongs to another context is
        // closed so the current screen gets its own dialog; replaced then lets it skip the
        // throttle below.
        if (currentDialog != null && currentDialog.isShowing() && (status == ContractBase.STATUS_SESSION_TIMEOUT || status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE || status == ContractBase.STATUS_ACCOUNT_FORBIDDEN)
                && currentDialog.getContext() != context) {
            currentDialog.dismiss();
            currentDialog = null;
            replaced = true;
        }

        boolean handled = false;
        // A dialog still showing on this same context absorbs a repeat of the three statuses: true
        // comes back with no new dialog and nothing cleared.
        if (currentDialog != null && currentDialog.isShowing()) {
            handled = (status == ContractBase.STATUS_SESSION_TIMEOUT || status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE || status == ContractBase.STATUS_ACCOUNT_FORBIDDEN);
        } else if (context == null) {
            handled = false;
        } else {
            // This is a throttle against the last dialog time. A dialog at t and a response at
            // t+4000 ms gives 4000 < 10000, so it returns false and leaves the profile and caches
            // untouched, unless a showing dialog was just closed above; a new one then replaces it.
            long lastDuration = System.currentTimeMillis() - CommonPrefs.getInstance(context).getCommonResponseDialogTime();
            if (!replaced && lastDuration < RELOGIN_INTERVAL_MS) {
                return false;
            }
            // The checks run in order: timeout, then other device, then forbidden. The first two
            // can also be selected by the separate errorCode, but forbidden matches only on
            // status.
            if (status == ContractBase.STATUS_SESSION_TIMEOUT || errorCode == ContractBase.STATUS_SESSION_TIMEOUT_RE) {
                // The event is queued on the main handler rather than posted from the calling
                // thread.
                CourserApplication.getMainHandler().post(new SessionTimeOutPoster());
                if (null == listener) {
                    listener = new TimeOutDialogListener(context);
                }
                // A listener supplied by the caller replaces the default. The dialog may come back
                // null, so the non-cancelable settings are applied only when it exists.
                currentDialog = DialogUtils.dialogMessage(context, context.getString(R.string.status_time_out_title), context.getString(R.string.status_time_out_content), listener);
                if (null != currentDialog) {
                    currentDialog.setCancelable(false);
                    currentDialog.setCanceledOnTouchOutside(false);
                }

                // The profile and device id are cleared even when no dialog could be built.
                SignInUser.getInstance().clearUserProfile();
                // 清空did信息
                CommonPrefs.getInstance(context).setDeviceId("");

                // Stamping the time starts the throttle window for later calls; resetting the
                // caches afterwards keeps screens from showing the old account's data.
                CommonPrefs.getInstance(context).updateCommonResponseDialogTime();
                clearCachedData();
                handled = true;
            } else if (status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE || errorCode == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE_RE) {
                CourserApplication.getMainHandler().post(new SignInOtherDevicePoster());
                // Only this case sets the sign-in-other-device flag in GlobalData.
                GlobalData.getInstance().setSignInOtherDevice(true);
                if (null == listener) {
                    listener = new SignInOtherDeviceListener(context);
                }
                // Single-button dialog that shows the server's error text when present and the
                // default string when it is null or empty.
                currentDialog = DialogUtils.dialogSigleButtonMessage(context, TextUtils.isEmpty(error) ? context.getString(R.string.status_sign_in_other_device_content) : error, "", listener);
                if (null != currentDialog) {
                    currentDialog.setCancelable(false);
                    currentDialog.setCanceledOnTouchOutside(false);
                }

                SignInUser.getInstance().clearUserProfile();
                // 清空did信息
                CommonPrefs.getInstance(context).setDeviceId("");

                CommonPrefs.getInstance(context).updateCommonResponseDialogTime();
                clearCachedData();

                handled = true;
            } else if (status == ContractBase.STATUS_ACCOUNT_FORBIDDEN) {
                // Built the same way as the other-device case, but with its own event, default
                // text and listener.
                CourserApplication.getMainHandler().post(new AccountForbiddenPoster());
                if (null == listener) {
                    listener = new AccountForbiddenListener(context);
                }
                currentDialog = DialogUtils.dialogSigleButtonMessage(context,
                        TextUtils.isEmpty(error) ? context.getString(R.string.status_account_forbidden_content) : error,
                        "", listener);
                if (null != currentDialog) {
                    currentDialog.setCancelable(false);
                    currentDialog.setCanceledOnTouchOutside(false);
                }

                SignInUser.getInstance().clearUserProfile();
                // 清空did信息
                CommonPrefs.getInstance(context).setDeviceId("");

                CommonPrefs.getInstance(context).updateCommonResponseDialogTime();
                clearCachedData();
                handled = true;
            } else {
                // Any other status is left to the caller.
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Resets the cached state of each listed model after a forced sign-out; it is public so other
     * code can clear the same caches. The two coffee models are reset through their singletons.
     */
    public static void clearCachedData() {
        //我的课程
        MyCoursesModel.reset();
        //课程详情
        CourseDetailModel.reset();
        //直播详情
        LiveDetailModel.reset();
        //直播课列表信息
        LiveCoursesModel.reset();
        //我的订单详情
        MyOrderDetailModel.reset();
        // 商品详情
        ProductDetailInfoModel.reset();
        /** 学习中心 */
        StudyCenterModel.reset();
        /**我的帖子*/
        MyPostMessageModel.reset();
        MyPostModel.reset();
        /**我参与的直播课*/
        MyLessonsModel.reset();
        // 订单详情
        MyOrderDetailModel.reset();
        //我的订单
        MyOrdersModel.reset();
        CoffeeDetailModel.getInstance().reset();
        CoffeeReplayDetailModel.getInstance().reset();
        //地址列表
        MyAddressModel.reset();
        /**已购买的已结束课程列表*/
        MyCompletedLessonsModel.reset();
        MyCoursesModel.reset();
        MyFocusCoursesModel.reset();
        MyFollowTeachersModel.reset();
        /**充值记录列表*/
        MyWalletRechargeHistoryModel.reset();
        /**商品列表*/
        ProductInfoModel.reset();
    }
}
