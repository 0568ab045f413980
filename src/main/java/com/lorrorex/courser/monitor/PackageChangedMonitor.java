package com.lorrorex.courser.monitor;

import android.content.Intent;

/**
 * 监听第三方登录所需应用（微信、QQ）的安装和卸载
 */
public class PackageChangedMonitor {

    private static final String[] WATCHED_PACKAGES = {"com.tencent.mm", "com.tencent.mobileqq"};

    /**
     * action为安装或卸载，data为"package:包名"时，判断是否是关注的应用
     */
    public static boolean isWatchedPackageChanged(String action, String data) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(action) && !Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return false;
        }
        for (String pkg : WATCHED_PACKAGES) {
            if (("package:" + pkg).equals(data)) {
                return true;
            }
        }
        return false;
    }
}
