package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the share SDK's sign-in (com.umeng.socialize), which can't be had here. It
 * answers as the platform would, without network: WeChat and QQ need their app installed, Weibo
 * signs in on its web page. The account is this device's account on the platform.
 */
public class UMShareAPI {

    /** The app each platform signs in through; Weibo has none. */
    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return null;
        }
    }

    public static boolean isInstall(Context context, SHARE_MEDIA platform) {
        String pkg = packageOf(platform);
        if (pkg == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstall(context, platform)) {
            listener.onError(platform, new IllegalStateException(packageOf(platform) + " not installed"));
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> info = new HashMap<String, String>();
        info.put("uid", platform.name().toLowerCase() + "_" + device);
        info.put("name", platform.name().toLowerCase() + "_" + (device == null ? "" : device.substring(0, Math.min(6, device.length()))));
        info.put("iconurl", "");
        listener.onComplete(platform, info);
    }
}
