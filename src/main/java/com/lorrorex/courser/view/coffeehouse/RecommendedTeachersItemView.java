/*
 * Binds one recommended-teacher row inflated from XML, so its child views are looked up only in
 * onFinishInflate, and setData must come after that. Taps on the avatar and on the row go to
 * listeners that hold this view. The follow button sends a POST built from the teacher id, the
 * value 1 and the session id. It disables the button while a FollowResponseListener or
 * FollowErrorListener awaits the reply, and onFollowFailed is the path that enables it again.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.RecommendTeacherData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 推荐老师的一行：头像、名字、简介、粉丝数和关注按钮
 */
public class RecommendedTeachersItemView extends FrameLayout {

    private ImageView avatarView;

    private TextView nameView;

    private TextView signView;

    private TextView fansView;

    TextView followButton;

    RecommendTeacherData teacher;

    public RecommendedTeachersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor looks up nothing, because the children exist only once inflation has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.recommended_teacher_avatar);
        nameView = (TextView) findViewById(R.id.recommended_teacher_name);
        signView = (TextView) findViewById(R.id.recommended_teacher_sign);
        fansView = (TextView) findViewById(R.id.recommended_teacher_fans);
        followButton = (TextView) findViewById(R.id.recommended_teacher_follow);
        avatarView.setOnClickListener(new TeacherClickListener(this));
        setOnClickListener(new RecommendedClickListener(this));
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    /**
     * hideFollow为true时不显示关注按钮
     */
    public void setData(RecommendTeacherData teacher, boolean hideFollow) {
        this.teacher = teacher;
        // A missing icon passes a null URL, so the default male avatar is shown.
        ImageRender.getInstance().setImage(avatarView, teacher.teacher_icon == null ? null : teacher.teacher_icon.url,
                R.drawable.default_avatar_male);
        nameView.setText(teacher.teacher_name);
        signView.setText(teacher.sign);
        fansView.setText(getResources().getString(R.string.coffeehouse_teacher_fans, teacher.fans_count));
        // The button is shown only when the caller does not hide it and the teacher is not already
        // followed.
        followButton.setVisibility(hideFollow || teacher.followed ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the teacher from the last setData call, so it must not run before binding.
     */
    void onItemClick() {
        CourseNavigator.openTeacherMain(getContext(), teacher.teacher_id);
    }

    private void follow() {
        // A user who is not signed in is sent to sign in, and no request is made.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        // Disabled so that repeated taps cannot send duplicate follow requests while one is
        // pending.
        followButton.setEnabled(false);
        // The URL format receives, in order, the teacher id, 1 and the session id. The request is
        // added to RequestManager together with this view.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.URL_FOLLOW_TEACHER, teacher.teacher_id, 1, SignInUser.getInstance().getSessionId()),
                ContractBase.class, null, new FollowResponseListener(this), new FollowErrorListener(this)), this);
    }

    void onFollowFailed() {
        // Re-enabling the button lets the user try again after a failure.
        followButton.setEnabled(true);
        ToastManager.getInstance().showToastCenter(getContext(), R.string.coffeehouse_follow_failed, ToastManager.TOAST_TYPE.ERROR);
    }
}
