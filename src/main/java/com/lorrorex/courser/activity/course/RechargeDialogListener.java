/*
 * Handles the low-diamond-balance dialog. Ok leads to a recharge or payment screen depending on
 * the course price, Cancel calls the navigator's cancel handler, and other buttons do nothing.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * 钻石余额不足局
 */
class RechargeDialogListener implements ConfirmDialog.ConfirmListener {
    RechargeDialogListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        switch (dialogbutton) {
            case Ok:
                //如果单课real_diamond_price>0 进入充值钻石
                if (activity.course.real_diamond_price > 0) {
                    CourseNavigator.openDiamondRecharge(activity);
                    // The RechargeThree event is logged only on the diamond recharge path.
                    CourserApplication.getAnalytics().onEvent("RechargeThree");
                } else {
                    // A price of 0 or below opens the general payment screen instead, and no
                    // analytics event is logged.
                    CourseNavigator.openPayment(activity);
                }
                break;

            case Cancel:
                CourseNavigator.onRechargeCancel(activity);
                break;
            default:
                break;
        }
    }

    final CourseMainActivity activity;
}
