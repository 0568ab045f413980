/*
 * Tab item whose public fields describe how one tab looks and what state it is in. The tag
 * constructor fills them with fixed defaults, partly from DownloadConstants, and callers then
 * change the fields directly.
 */
package com.lorrorex.courser.view.widget;

import android.graphics.drawable.Drawable;

import com.lorrorex.courser.providers.downloads.DownloadConstants;

public class TabConfigItem extends TabListView.TabListItem {

    public int type;// 单个标签的类型
    public String text;// 标签的内容
    public int textColor;// 标签文字的颜色
    public float textSize;// 标签文字的大小
    public int textStyle;// 标签文字的样式
    public int backgroundRes;// 标签的背景图片
    /**
     * The constructor leaves this null and sets iconRes instead.
     */
    public Drawable icon;// 标签的图标
    /**
     * Set through setIndex; the constructor leaves it at 0.
     */
    public int index;// 索引位置
    public boolean selected;// 标签是否被选中

    public int iconRes;
    public float lineSpacing;

    /**
     * Defaults to 100, the upper bound that progress starts below at 0.
     */
    public float maxValue;

    public String closeText;

    public float progress;

    public int badgeCount;

    public TabConfigItem(String tag) {
        // Defaults: type 0, text size 14, not selected, line spacing 14, max value 100, close text
        // "×" and progress 0; colour, style, background, icon resource and badge count come from
        // DownloadConstants.
        applyConfig(0, tag, DownloadConstants.TAB_TEXT_COLOR,
                14, DownloadConstants.TAB_TEXT_STYLE, DownloadConstants.TAB_BACKGROUND, false,
                DownloadConstants.TAB_ICON, 14.0f,
                100f, "×", 0.0f,DownloadConstants.TAB_BADGE_COUNT);
    }

    private void applyConfig(int type, String text, int textColor, float textSize,
                             int textStyle, int backgroundRes, boolean selected, int iconRes, float lineSpacing,
                             float maxValue, String closeText, float progress, int badgeCount) {
        this.type = type;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.backgroundRes = backgroundRes;
        this.selected = selected;
        this.iconRes = iconRes;
        this.lineSpacing = lineSpacing;
        this.maxValue = maxValue;
        this.closeText = closeText;
        this.progress = progress;
        this.badgeCount = badgeCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
