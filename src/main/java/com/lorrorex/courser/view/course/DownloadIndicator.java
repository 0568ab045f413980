/*
 * Dot view that is shown or fully removed from layout depending on whether the course has been
 * added to downloads.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载按钮上的小圆点：课程加入下载后显示
 */
public class DownloadIndicator extends View {

    public DownloadIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloaded(boolean downloaded) {
        // GONE rather than INVISIBLE, so a hidden dot takes up no space.
        setVisibility(downloaded ? VISIBLE : GONE);
    }
}
