/*
 * Lets a signed-in user grade a course and submit a written evaluation. The course id, title,
 * teacher name and cover come from the fragment arguments. The headbar's right action calls
 * submit, which checks content, sign-in and grade in that order, then shows a progress dialog and
 * POSTs content and grade. The text watcher, editor action, response and dialog listeners are
 * separate objects built with this fragment. The package-visible fields and methods sit alongside
 * them, and each result method dismisses or reports through the shared progressDialog and toast
 * helpers.
 */
package com.lorrorex.courser.fragment.course;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.activity.course.CourseEvaluateActivity;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.CourseEvaluateReplyData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.course.EvaluateView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 课程评价：先打分（好/中/差评），再写评价内容提交
 */
public class CourseEvaluateFragment extends BaseFragment {

    /** 提交的结果状态 */
    public enum PostState {
        /**
         * The only state; showTimeoutDialog shows its message resource.
         */
        PostFailed(R.string.course_evaluate_post_failed);

        final int message;

        PostState(int message) {
            this.message = message;
        }
    }

    TextView countView;

    /**
     * Read from an integer resource and used both as the input limit and as the starting count
     * text.
     */
    int maxLength;

    Dialog progressDialog;

    private HeadBar headBar;

    private EditText contentView;

    private EvaluateView evaluateView;

    private int courseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_evaluate, container, false);
        Bundle args = getArguments();
        // The arguments must be present and carry these keys.
        courseId = args.getInt(CourseEvaluateActivity.EXTRA_COURSE_ID);
        ((TextView) view.findViewById(R.id.course_evaluate_title)).setText(args.getString(CourseEvaluateActivity.EXTRA_COURSE_TITLE));
        ((TextView) view.findViewById(R.id.course_evaluate_teacher)).setText(args.getString(CourseEvaluateActivity.EXTRA_TEACHER_NAME));
        ImageRender.getInstance().setImage((ImageView) view.findViewById(R.id.course_evaluate_cover),
                args.getString(CourseEvaluateActivity.EXTRA_COURSE_COVER_URL), R.drawable.pic_default_item);
        evaluateView = (EvaluateView) view.findViewById(R.id.course_evaluate_grade);
        evaluateView.setCourseId(courseId);

        maxLength = getResources().getInteger(R.integer.course_evaluate_max_length);
        countView = (TextView) view.findViewById(R.id.course_evaluate_count);
        countView.setText(maxLength + "");
        contentView = (EditText) view.findViewById(R.id.course_evaluate_content);
        // LengthFilter cuts typed or pasted text that goes beyond maxLength.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentView.addTextChangedListener(new CourseEvaluateTextWatcher(this));
        contentView.setOnEditorActionListener(new CourseEvaluateEditorActionListener(this));

        headBar = (HeadBar) view.findViewById(R.id.course_evaluate_headbar);
        headBar.setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Back) {
                    getActivity().finish();
                } else if (action == HeadBar.HeadBarAction.Right) {
                    submit();
                }
            }
        });
        // Runs after headBar is assigned because updateCount reads it; with empty initial content
        // the submit action starts disabled.
        updateCount();
        return view;
    }

    /**
     * 有内容时才能提交
     */
    void updateCount() {
        // Trimming means whitespace-only text keeps submit disabled.
        headBar.getRightTextView().setEnabled(contentView.getText().toString().trim().length() > 0);
    }

    void submit() {
        // The trimmed text is both the emptiness check and what is sent.
        String content = contentView.getText().toString().trim();
        // Checked again here because submit does not depend on the headbar's enabled state.
        if (content.length() == 0) {
            showToast(R.string.course_evaluate_empty, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getActivity());
            return;
        }
        // getSelected returns null while no grade is picked.
        if (evaluateView.getSelected() == null) {
            showToast(R.string.course_evaluate_no_grade, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        // Kept in a field so dismissProgress can close it on any result path.
        progressDialog = DialogUtils.dialogSigleProgress(getActivity(), false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("grade", String.valueOf(evaluateView.getSelected().grade));
        // The course id and session id go in the URL; content and grade go in the POST body.
        String url = String.format(ApiUrls.URL_COURSE_EVALUATE, courseId, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<CourseEvaluateReplyData>(Request.Method.POST, url, CourseEvaluateReplyData.class, params,
                new CourseEvaluateResponseListener(this, getActivity()), new CourseEvaluateErrorListener(this)), this);
    }

    private void dismissProgress() {
        // The null check covers calls when no dialog was ever shown, and isShowing skips one that
        // is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提交失败：-1为网络错误或无回复，其他为服务器状态
     */
    void showMailError(int status) {
        dismissProgress();
        int message;
        // Only the illegal-character and gagged statuses get their own messages; -1 and every
        // other status give the generic failure text.
        switch (status) {
            case ContractBase.STATUS_POST_ILLEGAL_CHARACTER:
                message = R.string.course_evaluate_illegal;
                break;
            case ContractBase.STATUS_POST_GAG:
                message = R.string.course_evaluate_gag;
                break;
            default:
                message = R.string.course_evaluate_post_failed;
                break;
        }
        showToast(message, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 提交成功：评论页重新加载，确定后关闭评价页
     */
    void showSuccessDialog(CourseEvaluateReplyData data) {
        dismissProgress();
        // This key makes CourseCommentFragment reload its first page so the new evaluation shows.
        EventBus.getDefault().post(RefreshDataEvent.build(CourseCommentFragment.class.getSimpleName()));
        // The dialog has an empty title, and its listener receives this fragment.
        DialogUtils.dialogSigleButtonMessage(getActivity(), "", getString(R.string.course_evaluate_success), new CourseEvaluateDialogListener(this));
    }

    /**
     * 登录失效等情况（已由通用处理弹出对话框）时提示未提交
     */
    void showTimeoutDialog(PostState state) {
        // Shows only the state's message as an error toast.
        showToast(state.message, ToastManager.TOAST_TYPE.ERROR);
    }
}
