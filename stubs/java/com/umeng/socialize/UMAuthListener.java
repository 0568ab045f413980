package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Plain stand-in for the share SDK's sign-in callback (com.umeng.socialize).
 */
public interface UMAuthListener {

    /** The platform's account: "uid", "name" and "iconurl". */
    void onComplete(SHARE_MEDIA platform, Map<String, String> info);

    void onError(SHARE_MEDIA platform, Throwable t);
}
