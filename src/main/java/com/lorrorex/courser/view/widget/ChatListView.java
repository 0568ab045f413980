/*
 * List with a fixed TextView header; setLoadMoreState sets the header text and whether a tap may
 * run the load task, and each call with hasMore true allows at most one run.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 聊天消息列表：顶部一行提示能否加载更早的消息，能时点它加载
 */
public class ChatListView extends ListView {

    private final TextView header;

    private Runnable loadMoreTask;

    /**
     * True only between setLoadMoreState(true, ...) and the next tap or state update.
     */
    private boolean more;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Padding values are in pixels.
        header.setPadding(0, 16, 0, 16);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more && loadMoreTask != null) {
                    // Cleared before running, so repeated taps do nothing until the caller enables
                    // loading again.
                    more = false;
                    loadMoreTask.run();
                }
            }
        });
        // false keeps the header out of the list's item selection; its own click listener still
        // fires.
        addHeaderView(header, null, false);
    }

    public void setLoadMoreTask(Runnable task) {
        loadMoreTask = task;
    }

    /**
     * hasMore时显示moreText并可点，否则显示endText
     */
    public void setLoadMoreState(boolean hasMore, String moreText, String endText) {
        more = hasMore;
        header.setText(hasMore ? moreText : endText);
    }
}
