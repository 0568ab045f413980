/*
 * Handles head-bar actions on the login screen. Left and Back share one path that checks fragment
 * flags in order: goToHome restarts MainActivity, skipFromPush navigates to the Home menu, and
 * otherwise the host activity just finishes. Right opens registration and closes the login screen.
 */
package com.lorrorex.courser.fragment.user;

import android.content.Intent;

import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.HeadBar;

import de.greenrobot.event.EventBus;

class LoginHeadBarListener implements HeadBar.HeadBarListener {

    final LoginFragment fragment;

    LoginHeadBarListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Left:
            case Back: {
                // goToHome takes priority when both flags are set; the menu event is posted before
                // MainActivity starts, and only the global goToHome flag is reset, while the
                // fragment's own field keeps its value.
                if (fragment.goToHome) {
                    EventBus.getDefault().post(new ChangeMenuTypeEvent());
                    Intent intent = new Intent(fragment.getHostActivity(), MainActivity.class);
                    fragment.startActivity(intent);
                    fragment.getHostActivity().finish();
                    GlobalData.getInstance().setGoToHome(false);
                } else if (fragment.skipFromPush) {
                    //从push跳转过来时，取消本次push
                    GlobalData.getInstance().setSkipFromPush(false);
                    // Unlike the goToHome branch, this one clears both the global flag and the
                    // fragment's own copy.
                    fragment.skipFromPush = false;
                    CourseNavigator.navigateToMain(fragment.getHostActivity(), MenuType.Home);
                } else {
                    fragment.getHostActivity().finish();
                }
                break;
            }
            case Right: {
                CourseNavigator.toRegister(fragment.getHostActivity());
                fragment.getHostActivity().finish();
                break;
            }
            default:
                break;
        }
    }
}
