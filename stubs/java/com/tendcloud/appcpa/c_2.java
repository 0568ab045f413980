package com.tendcloud.appcpa;

import android.util.Log;

/**
 * Plain stand-in for the ad-tracking SDK (com.tendcloud.appcpa), which can't be had here: the
 * sign-up report is only logged.
 */
public class c_2 {

    /** Reports a finished sign-up of the account. */
    public static void a(String accountId) {
        Log.i("TalkingDataAppCpa", "register " + accountId);
    }
}
