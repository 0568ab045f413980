package com.lorrorex.courser.providers.downloads;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * 标签（TabConfigItem）的默认样式：深灰常规字，无背景、图标和角标
 */
public class DownloadConstants {

    public static final int TAB_TEXT_COLOR = Color.DKGRAY;

    public static final int TAB_TEXT_STYLE = Typeface.NORMAL;

    public static final int TAB_BACKGROUND = 0;

    public static final int TAB_ICON = 0;

    public static final int TAB_BADGE_COUNT = 0;
}
