package io.rong.common;

import android.util.Log;

/**
 * Stand-in for the IM SDK's log helper (the SDK can't be had here): writes to the Android log.
 */
public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
