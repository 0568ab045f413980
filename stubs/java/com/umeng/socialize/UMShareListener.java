package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Plain stand-in for the share SDK (com.umeng.socialize), which can't be had here: the result of
 * a share. The stand-in only ever reports success.
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);
}
