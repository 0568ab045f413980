package com.lorrorex.courser.view;

import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转
 */
public class CourseNavigator {

    /**
     * 打开登录界面
     */
    public static void openSignIn(Context context) {
        Intent intent = new Intent();
        // The sign-in screen comes with the account screens; until then this intent finds no activity.
        intent.setClassName(context, "com.lorrorex.courser.activity.user.RegisterAndLoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
