/*
 * Sends clicks on the login screen to an action chosen by view id. The forgot-password tip opens
 * that screen, the login button calls the fragment's login, and the three platform containers
 * start a third-party login through loginWithPlatform. Each action that runs is followed by a
 * named analytics event.
 */
package com.lorrorex.courser.fragment.user;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 执行View点击的Listener，主要处理忘记密码、登录按钮、第三方登陆按钮的点击
 */
class LoginClickListener implements android.view.View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_forget_password_tip: {
                CourseNavigator.toForgetPassword(fragment.getHostActivity());
                break;
            }
            case R.id.login_button: {
                fragment.login();
                CourserApplication.getAnalytics().onEvent("LogIn");
                break;
            }
            case R.id.login_type_weixin_container: {
                // WeChat and QQ run only when the fragment's matching enabled flag is true; when
                // it is false the click is ignored and no event is logged.
                if (fragment.weixinLoginEnabled) {
                    fragment.loginWithPlatform(SHARE_MEDIA.WEIXIN);
                    CourserApplication.getAnalytics().onEvent("WeixinAccount");
                }
                break;
            }
            case R.id.login_type_qq_container: {
                if (fragment.qqLoginEnabled) {
                    fragment.loginWithPlatform(SHARE_MEDIA.QQ);
                    CourserApplication.getAnalytics().onEvent("QQAcoount");
                }
                break;
            }
            case R.id.login_type_weibo_container: {
                // Weibo has no such flag check, so this click always proceeds.
                fragment.loginWithPlatform(SHARE_MEDIA.SINA);
                CourserApplication.getAnalytics().onEvent("WeiboAccount");
                break;
            }
            default:
                break;
        }
    }
}
