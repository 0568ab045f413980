/*
 * Sets up process-wide objects when the app process starts and exposes them through static
 * getters: the application instance (for a Context), a Handler on the main looper, an Analytics
 * object, the image loader with its default configuration, and the IM client's custom message type
 * and message handler. Every getter reads a field written in onCreate, so it only works once the
 * Application has been created. setToken stores the IM token and opens the IM connection with it
 * straight away.
 */
package com.lorrorex.courser;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorrorex.courser.chat.message.RongMessageHandler;
import com.lorrorex.courser.model.contact.CustomizeMessage;
import com.lorrorex.courser.util.ChannelUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import analytics.Analytics;
import io.rong.imlib.RongIMClient;

/**
 * 应用入口：全局上下文、主线程Handler、统计、接口公共参数和IM token
 */
public class CourserApplication extends Application {

    private static CourserApplication instance;

    private static Handler mainHandler;

    private static Analytics analytics;

    /** IM（融云）连接用的token */
    private static String token;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        analytics = new Analytics();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIMClient.registerMessageType(CustomizeMessage.class);
        RongMessageHandler.init(this);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * 每个接口都带的客户端参数
     */
    public static String getApiParam() {
        // Built on each call from the channel reported by ChannelUtil; with a channel value of x
        // the result is platform=android&channel=x.
        return "platform=android&channel=" + ChannelUtil.getChannel(getContext(), "official");
    }

    /**
     * 保存token并用它连接IM
     */
    public static void setToken(String imToken) {
        token = imToken;
        RongIMClient.connect(imToken);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
