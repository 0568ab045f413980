/*
 * Builds one home-module row from one or two MainContentCourse entries, each becoming a live card
 * or a course card according to is_live. setItems rebuilds the row from nothing, wires the title
 * line-count listeners across the two cards and only then binds the data, because binding posts
 * the runnable that reads the title layout. Clicks on either kind of card open a Course made by
 * toCourse. bind turns each entry into the model its card expects.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.LiveCourse;
import com.lorrorex.courser.model.contact.MainContentCourse;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.common.ProgressValueListener;

/**
 * 首页模块里的一行：两张卡片，课程或直播（is_live）。任一张的标题排成两行时整行的标题都占两行
 */
public class HomeItem extends LinearLayout {

    public HomeItem(Context context) {
        super(context);
    }

    /**
     * second为null时右边留空
     */
    public void setItems(MainContentCourse first, MainContentCourse second) {
        // The row is rebuilt on every call, so old cards and the filler view never pile up.
        removeAllViews();
        View firstCard = addCard(first);
        View secondCard = second == null ? null : addCard(second);
        // The weight-1 filler takes the empty half, so a lone first card stays half width instead
        // of stretching.
        if (secondCard == null) {
            addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // At most one of live and course is non-null, and both are null when there is no second
        // card.
        HomeLiveCourseItemCard live = secondCard instanceof HomeLiveCourseItemCard ? (HomeLiveCourseItemCard) secondCard : null;
        HomeCourseItemCard course = secondCard instanceof HomeCourseItemCard ? (HomeCourseItemCard) secondCard : null;
        // The first card's type chooses the listener pair; each listener is given the row, the
        // first card and whichever second card exists.
        if (firstCard instanceof HomeLiveCourseItemCard) {
            HomeLiveCourseItemCard liveFirst = (HomeLiveCourseItemCard) firstCard;
            liveFirst.lineCountListener = new LiveFirstHeightListener(this, liveFirst, live, course);
            setSecondListener(live, course, new LiveCourseHeightListener(this, liveFirst, live, course));
        } else {
            HomeCourseItemCard courseFirst = (HomeCourseItemCard) firstCard;
            courseFirst.lineCountListener = new CourseFirstHeightListener(this, courseFirst, live, course);
            setSecondListener(live, course, new CourseHeightListener(this, courseFirst, live, course));
        }
        // Binding comes after the listeners are set, so they are in place before the runnable
        // posted by setCourse or setLiveCourse runs.
        bind(firstCard, first);
        if (secondCard != null) {
            bind(secondCard, second);
        }
    }

    private static void setSecondListener(HomeLiveCourseItemCard live, HomeCourseItemCard course,
            ProgressValueListener listener) {
        // With no second card neither branch runs, so nothing is assigned.
        if (live != null) {
            live.lineCountListener = listener;
        } else if (course != null) {
            course.lineCountListener = listener;
        }
    }

    private View addCard(final MainContentCourse entry) {
        // Cards are built in code with null attributes, and the entry's is_live flag picks the
        // card class.
        View card = entry.is_live ? new HomeLiveCourseItemCard(getContext(), null)
                : new HomeCourseItemCard(getContext(), null);
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live entries are opened through toCourse as well, so both kinds of card open a
                // course.
                CourseNavigator.openCourse(getContext(), toCourse(entry));
            }
        });
        // Width 0 with weight 1 gives each card, or the filler, an equal share of the row.
        addView(card, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return card;
    }

    private static void bind(View card, MainContentCourse entry) {
        if (card instanceof HomeLiveCourseItemCard) {
            // A live card gets a LiveCourse copied field by field from the entry, including the
            // status index and the head counts used for its info line.
            LiveCourse live = new LiveCourse();
            live.live_name = entry.video_title;
            live.live_cover = entry.video_cover;
            live.live_status = entry.live_status;
            live.live_date = entry.live_date;
            live.live_start = entry.live_start;
            live.live_end = entry.live_end;
            live.left_head = entry.left_head;
            live.total_head = entry.total_head;
            live.teacher_name = entry.teacher_name;
            live.video_id = entry.video_id;
            ((HomeLiveCourseItemCard) card).setLiveCourse(live);
        } else {
            ((HomeCourseItemCard) card).setCourse(toCourse(entry));
            // 模块里的课程没有学习人数，只显示老师
            ((HomeCourseItemCard) card).infoView.setText(entry.teacher_name);
        }
    }

    /**
     * 模块里的一项对应的课程
     */
    private static Course toCourse(MainContentCourse entry) {
        // Only the fields listed here are copied; anything else on Course keeps its default.
        Course course = new Course();
        course.video_id = entry.video_id;
        course.video_title = entry.video_title;
        course.video_cover = entry.video_cover;
        course.video_subject_name = entry.video_subject_name;
        course.bought = entry.bought;
        // A Teacher is always created, even if teacher_name is null, so code that checks for a
        // null teacher takes the teacher branch.
        course.teacher = new Teacher();
        course.teacher.teacher_name = entry.teacher_name;
        return course;
    }
}
