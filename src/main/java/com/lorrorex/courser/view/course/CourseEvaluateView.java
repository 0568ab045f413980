/*
 * Shows a course's rating summary and lets a signed-in user rate the course by tapping one of
 * three count labels. The view is its own click listener: onClick maps the tapped label to an
 * EvaluateAction, disables all labels and posts the rating. The listeners receive this view and
 * the action, and onEvaluateSuccess or onEvaluateFailed enable the labels again. On success, the
 * tapped label is selected and a RefreshDataEvent keyed by CourseCommentFragment's simple name is
 * posted. setData must run before any tap so that courseId is set.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.course.CourseCommentFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.CommentInfoData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 课程评价的汇总：好评率和好/中/差评人数；点击一项即给课程打分，成功后刷新评论页
 */
public class CourseEvaluateView extends LinearLayout implements View.OnClickListener {

    /** 评分，grade为1好评、2中评、3差评 */
    public enum EvaluateAction {
        Good(1), Middle(2), Bad(3);

        public final int grade;

        EvaluateAction(int grade) {
            this.grade = grade;
        }
    }

    private final TextView rateView;

    /**
     * Always in the order good, middle, bad. Its indexes match EvaluateAction ordinals, which both
     * onClick and onEvaluateSuccess depend on.
     */
    private final TextView[] gradeViews;

    /**
     * Zero until setData; it goes into the rating URL.
     */
    private int courseId;

    public CourseEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_course_course_evaluate, this);
        rateView = (TextView) findViewById(R.id.course_evaluate_rate);
        gradeViews = new TextView[]{(TextView) findViewById(R.id.evaluate_good), (TextView) findViewById(R.id.evaluate_middle),
                (TextView) findViewById(R.id.evaluate_bad)};
        for (View view : gradeViews) {
            view.setOnClickListener(this);
        }
    }

    public void setData(int courseId, CommentInfoData data) {
        this.courseId = courseId;
        // The rate is scaled by 100 and rounded, so 0.876 shows as 88.
        rateView.setText(getContext().getString(R.string.course_evaluate_rate, Math.round(data.comment_rate * 100), data.allCount));
        gradeViews[0].setText(getContext().getString(R.string.course_evaluate_good_count, data.goodCount));
        gradeViews[1].setText(getContext().getString(R.string.course_evaluate_middle_count, data.midCount));
        gradeViews[2].setText(getContext().getString(R.string.course_evaluate_bad_count, data.badCount));
    }

    @Override
    public void onClick(View v) {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        // Any view other than the first two labels maps to index 2, which is Bad.
        EvaluateAction action = EvaluateAction.values()[v == gradeViews[0] ? 0 : v == gradeViews[1] ? 1 : 2];
        // All three labels are disabled so no second rating can be sent while one is pending.
        setGradesEnabled(false);
        String url = String.format(ApiUrls.URL_COURSE_RATE, courseId, action.grade, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new CourseEvaluateResponseListener(this, action), new CourseEvaluateErrorListener(this, action)), this);
    }

    private void setGradesEnabled(boolean enabled) {
        for (View view : gradeViews) {
            view.setEnabled(enabled);
        }
    }

    void onEvaluateSuccess(EvaluateAction action) {
        for (int i = 0; i < gradeViews.length; i++) {
            // Only the label whose index equals the action's ordinal ends up selected; the others
            // are cleared.
            gradeViews[i].setSelected(i == action.ordinal());
        }
        setGradesEnabled(true);
        // Tells the comment page to reload so it shows the new rating.
        EventBus.getDefault().post(RefreshDataEvent.build(CourseCommentFragment.class.getSimpleName()));
    }

    void onEvaluateFailed(EvaluateAction action) {
        // The labels are enabled again so the user can retry; the selection is left unchanged.
        setGradesEnabled(true);
    }
}
