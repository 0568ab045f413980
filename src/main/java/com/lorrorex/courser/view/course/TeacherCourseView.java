/*
 * Course list item for a teacher's course list that adds its own cover and status stubs to
 * CourseView: a bought mark, a now-playing tip, the watch count and a diamond, coin or free price.
 * inflateStubs must run before refreshViews or setCurrentPlaying, because those read the views it
 * finds.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.ra.R;

public class TeacherCourseView extends CourseView {

    private TextView watchCountView, costCoinView;
    private ImageView costCoinIconView;
    private ImageView boughtMark;
    private View playingTipView;

    public TeacherCourseView(Context context) {
        super(context);
    }

    public TeacherCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherCourseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The tip and the bought mark are never shown together. For example, playing=false with
     * bought=true shows the mark, and playing=true hides it whatever bought is. course must be
     * non-null.
     */
    public void setCurrentPlaying(boolean playing) {
        playingTipView.setVisibility(playing ? View.VISIBLE : View.GONE);
        boughtMark.setVisibility(!playing && course.bought ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void inflateStubs(ViewStub coverStub, ViewStub statusStub, ViewStub extraStub) {
        // A null stub is skipped, which leaves that stub's fields null.
        if (coverStub != null) {
            coverStub.setLayoutResource(R.layout.view_course_courseview_teacher_cover_stub);
            View stubView = coverStub.inflate();

            boughtMark = (ImageView) stubView.findViewById(R.id.view_course_courseview_teacher_bought_mark);
            playingTipView = stubView.findViewById(R.id.view_course_courseview_teacher_playing_tip);
        }

        if (statusStub != null) {
            statusStub.setLayoutResource(R.layout.view_course_courseview_teacher_status_stub);
            View stubView = statusStub.inflate();

            watchCountView = (TextView) stubView.findViewById(R.id.view_course_courseview_teacher_watch_count);
            costCoinView = (TextView) stubView.findViewById(R.id.view_course_courseview_teacher_cost_coin);
            // Looked up from this view rather than from stubView.
            costCoinIconView = (ImageView) findViewById(R.id.view_course_courseview_teacher_cost_coin_icon);
        }
    }

    @Override
    protected void refreshViews() {
        // The base view refreshes first, then the teacher-specific fields are filled.
        super.refreshViews();

        // Without a course, the teacher views keep whatever they showed before.
        if (course != null) {
            // 已购图标
            boughtMark.setVisibility(course.bought ? View.VISIBLE : View.GONE);

            // 观看数
            watchCountView.setText(AppUtils.getCountText(course.watcher_count));
            // 消耗钻石数
            costCoinIconView.setImageResource(course.real_diamond_price > 0
                    ? R.drawable.home_money_red : (course.video_price <= 0 ? R.color.transparent : R.drawable.home_gold_yellow));
            // Price and icon follow the same order: a real_diamond_price above zero shows that
            // number with the red icon; otherwise a video_price of zero or less shows the free
            // string with a transparent icon, and any other video_price shows its value with the
            // gold icon. For example, 0 diamonds and video_price 12 shows "12".
            costCoinView.setText(course.real_diamond_price > 0
                    ? String.valueOf(course.real_diamond_price) : (course.video_price <= 0 ? getContext().getResources().getString(R.string.course_card_cost_free) : String.valueOf(course.video_price)));
        }
    }
    /**
     * The divider and its placeholder are always set to opposite visibility, so exactly one of
     * them is shown.
     */
    public void setDivider(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerPlaceholderView.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }


}
