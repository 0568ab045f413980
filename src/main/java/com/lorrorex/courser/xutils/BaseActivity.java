/*
 * The base activity: after the platform's onCreate it calls the xUtils setup with the application
 * and then injects this activity. Subclasses get this by calling super.onCreate before their own
 * code.
 */
package com.lorrorex.courser.xutils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * xUtils界面的基类：创建时按注解设置布局、找到控件、绑定点击事件
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.Ext.init(getApplication());
        x.view().inject(this);
    }
}
