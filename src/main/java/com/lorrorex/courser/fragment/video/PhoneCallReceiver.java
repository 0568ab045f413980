package com.lorrorex.courser.fragment.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/*
 * 来电或去电时暂停视频
 */
class PhoneCallReceiver extends BroadcastReceiver {

    final VideoPlayFragment fragment;

    PhoneCallReceiver(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A call going out, ringing or answered pauses; the return to idle changes nothing.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
                || !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            fragment.playView.pause();
        }
    }
}
