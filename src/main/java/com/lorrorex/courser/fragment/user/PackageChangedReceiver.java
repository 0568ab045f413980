/*
 * Logs every package-change broadcast it gets and calls the fragment's onPackageChanged only when
 * PackageChangedMonitor reports that the action and data string concern a watched package.
 */
package com.lorrorex.courser.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrorex.courser.monitor.PackageChangedMonitor;
import com.lorrorex.courser.util.MyLogger;

class PackageChangedReceiver extends BroadcastReceiver {

    final LoginFragment fragment;

    PackageChangedReceiver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent ends handling before any logging.
        if (context == null || intent == null) {
            return;
        }
        MyLogger.d("PackageChangedMonitor", " packageChangedReceiver packageName=" + intent.getDataString() + "action=" + intent.getAction());
        if (PackageChangedMonitor.isWatchedPackageChanged(intent.getAction(), intent.getDataString())) {
			fragment.onPackageChanged();
		}
    }
}
