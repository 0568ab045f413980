/*
 * Home-page live card that reuses the course card layout and shows the cover, title and an info
 * line of date, start time, status text and remaining and total places. setLiveCourse resets the
 * title to one line, fills the views and posts a LiveLineCountRunnable for this card, which runs
 * after the current UI work. lineCountListener and setTitleHeight let HomeItem line up the title
 * height with the other card in the row.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.LiveCourse;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.common.ProgressValueListener;
import com.lorrorex.ra.R;

/**
 * 首页直播卡片：封面、标题、开课时间、直播状态和剩余名额
 */
public class HomeLiveCourseItemCard extends FrameLayout {

    /**
     * Package-visible so code outside this class can read the laid-out title.
     */
    TextView titleView;

    /** 标题排好后收到标题的行数 */
    ProgressValueListener lineCountListener;

    private final ImageView coverView;

    private final TextView infoView;

    public HomeLiveCourseItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_homeitemcard, this);
        coverView = (ImageView) findViewById(R.id.view_course_homeitemcard_cover);
        titleView = (TextView) findViewById(R.id.view_course_homeitemcard_title);
        infoView = (TextView) findViewById(R.id.view_course_homeitemcard_info);
    }

    public void setLiveCourse(LiveCourse live) {
        // Clears any two-line minimum from an earlier entry before the new title is set.
        setTitleHeight(false);
        ImageRender.getInstance().setImage(coverView, live.live_cover == null ? null : live.live_cover.url,
                R.drawable.pic_default_item);
        titleView.setText(live.live_name);
        // The home_live_status array is indexed by live_status.
        String[] states = getResources().getStringArray(R.array.home_live_status);
        // The status is clamped into the array's range; with 3 entries, -1 shows entry 0 and 5
        // shows entry 2.
        infoView.setText(getContext().getString(R.string.home_live_info, live.live_date, live.live_start,
                states[Math.min(Math.max(live.live_status, 0), states.length - 1)], live.left_head, live.total_head));
        // Posted so it runs after the new title has gone through the pending UI work.
        titleView.post(new LiveLineCountRunnable(this));
    }

    /**
     * tall为true时标题占两行的高度，同一行的卡片对齐
     */
    void setTitleHeight(boolean tall) {
        titleView.setMinLines(tall ? 2 : 1);
    }
}
