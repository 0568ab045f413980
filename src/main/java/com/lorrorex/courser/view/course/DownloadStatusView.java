/*
 * Download button text view whose selected state and label both follow a single added flag.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 课程页的下载按钮：加入下载后选中并显示“已下载”
 */
public class DownloadStatusView extends TextView {

    public DownloadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadStatus(boolean added) {
        setSelected(added);
        // The label switches between the download_status_added and download_status_add strings, in
        // step with the selected state above.
        setText(added ? R.string.download_status_added : R.string.download_status_add);
    }
}
