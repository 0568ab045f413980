package com.lorrorex.courser.activity.shared;

import android.support.v4.app.FragmentActivity;

/**
 * 承载单个Fragment的界面基类
 */
public class BaseActivity extends FragmentActivity {
}
