/*
 * A singleton that looks up parameters by name among the app's string resources at run time. It
 * returns the caller's default when no resource exists, and puts ApiUrls.HOST in front of values
 * that begin with "/". REPORTINFOURL and REPORTINFOQQ are key names to pass to
 * getStringOnlineValue.
 */
package com.lorrorex.courser.util;

import android.content.Context;

import com.lorrorex.courser.handler.ApiUrls;

/**
 * 在线参数。参数值是名为 "online_" + key 的字符串资源，以 "/" 开头的值是服务器上的地址
 */
public class OnlineConfig {

    private static OnlineConfig instance;

    /** 参数名前缀，正式环境为空 */
    public final String DEV = "";

    public final String REPORTINFOURL = "reportInfoUrl";

    public final String REPORTINFOQQ = "reportInfoQQ";

    public static synchronized OnlineConfig getInstance() {
        if (instance == null) {
            instance = new OnlineConfig();
        }
        return instance;
    }

    public String getStringOnlineValue(Context context, String key, String defaultValue) {
        // getIdentifier returns 0 when there is no such resource; the key reportInfoUrl, for
        // example, is looked up as online_reportInfoUrl.
        int id = context.getResources().getIdentifier("online_" + key, "string", context.getPackageName());
        if (id == 0) {
            return defaultValue;
        }
        String value = context.getString(id);
        // A value of "/report" becomes ApiUrls.HOST + "/report", while full addresses and plain
        // text are returned unchanged.
        return value.startsWith("/") ? ApiUrls.HOST + value : value;
    }
}
