package com.umeng.socialize;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Plain stand-in for the share SDK (com.umeng.socialize), which can't be had here. No platform is
 * reached and nothing goes over the network: the share is logged and reported as done.
 */
public class ShareAction {

    public static void share(SHARE_MEDIA platform, String title, String text, String url, UMImage image, UMShareListener listener) {
        Log.i("ShareAction", "share to " + platform + ": title=" + title + " text=" + text + " url=" + url + " image=" + image);
        listener.onResult(platform);
    }
}
