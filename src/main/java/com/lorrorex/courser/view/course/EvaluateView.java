/*
 * Three-way rating control that posts the chosen grade for a course and highlights it once
 * accepted. onClick first requires a signed-in user, otherwise it opens sign-in and stops. It then
 * maps the clicked view to an EvaluateAction by position in gradeViews, disables all three views
 * and sends a POST whose URL carries courseId, the grade and the session id. onEvaluateSuccess
 * records and highlights the grade and re-enables the views, while onEvaluateFailed only
 * re-enables them, so selected changes only on success.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 评价页的打分：好评、中评、差评，点击即提交评分，成功后选中
 */
public class EvaluateView extends LinearLayout implements View.OnClickListener {

    /** 评分，grade为1好评、2中评、3差评 */
    public enum EvaluateAction {
        Good(1), Middle(2), Bad(3);

        public final int grade;

        EvaluateAction(int grade) {
            this.grade = grade;
        }
    }

    /**
     * Order must match the enum: index 0 Good, 1 Middle, 2 Bad, since ordinal is used both ways.
     */
    private final View[] gradeViews;

    /**
     * Goes into the rate URL; it stays 0 unless setCourseId is called before a click.
     */
    private int courseId;

    private EvaluateAction selected;

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_evaluate, this);
        gradeViews = new View[]{findViewById(R.id.evaluate_good), findViewById(R.id.evaluate_middle), findViewById(R.id.evaluate_bad)};
        for (View view : gradeViews) {
            view.setOnClickListener(this);
        }
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * 已提交的评分，未评分时为null
     */
    public EvaluateAction getSelected() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        // Matches by identity; a view that is neither of the first two falls to index 2, and e.g.
        // the middle view gives index 1, Middle, grade 2.
        EvaluateAction action = EvaluateAction.values()[v == gradeViews[0] ? 0 : v == gradeViews[1] ? 1 : 2];
        // All three grades stay disabled until one of the outcome methods runs, so a second rating
        // cannot be sent while one is pending.
        setGradesEnabled(false);
        // URL_COURSE_RATE is filled in this order: course id, grade, session id.
        String url = String.format(ApiUrls.URL_COURSE_RATE, courseId, action.grade, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new EvaluateResponseListener(this, action), new EvaluateErrorListener(this, action)), this);
    }

    private void setGradesEnabled(boolean enabled) {
        for (View view : gradeViews) {
            view.setEnabled(enabled);
        }
    }

    void onEvaluateSuccess(EvaluateAction action) {
        selected = action;
        // Exactly one view ends up selected, the one whose index equals the action's ordinal.
        for (int i = 0; i < gradeViews.length; i++) {
            gradeViews[i].setSelected(i == action.ordinal());
        }
        setGradesEnabled(true);
    }

    void onEvaluateFailed(EvaluateAction action) {
        setGradesEnabled(true);
    }
}
