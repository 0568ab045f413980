package com.umeng.socialize.bean;

/**
 * Plain stand-in for the share SDK (com.umeng.socialize), which can't be had here: the platforms
 * the app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
