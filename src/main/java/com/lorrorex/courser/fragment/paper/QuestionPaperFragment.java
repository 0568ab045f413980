/*
 * Shows a course's question paper in a list and submits the answers. onCreate reads the selected
 * course and restart flag from GlobalData. initData picks the test status from them and builds the
 * QuestionPaperModel that getLoadDataModel hands to the base class, and bindData passes the loaded
 * questions and the status to the adapter. A tap on the last row calls submitAnswers, which checks
 * completeness, builds a Base64 JSON payload and posts it. AnswerSubmitListener and
 * AnswerErrorListener route the reply back.
 */
package com.lorrorex.courser.fragment.paper;

import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.adapter.paper.QuestionPaperAdapter;
import com.lorrorex.courser.bean.BaseEvent;
import com.lorrorex.courser.bean.SubmitPaperSuccessEvent;
import com.lorrorex.courser.fragment.shared.AbstractMobelBaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.QuestionPaperModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.QuestionInfo;
import com.lorrorex.courser.model.contact.QuestionPaper;
import com.lorrorex.courser.model.contact.TestStatus;
import com.lorrorex.courser.network.ParamsRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionPaperFragment extends AbstractMobelBaseFragment<QuestionPaper> {

    private static final String TAG = QuestionPaperFragment.class.getSimpleName();

    /**
     * Package-private so the click and submit listeners in this package can reach the list and the
     * adapter.
     */
    ListView listView;

    QuestionPaperAdapter adapter;

    private Course course;
    private boolean restartTest;
    private QuestionPaperModel model;
    /**
     * Starts as Init, the only state in which QuestionItemClickListener allows a submit; initData
     * sets it again from the course.
     */
    TestStatus status = TestStatus.Init;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        course = GlobalData.getInstance().getSelectedCourse();
        // Read before super.onCreate, so both fields are already set when the base class's
        // onCreate runs.
        restartTest = GlobalData.getInstance().isRestartTest();
        super.onCreate(savedInstanceState);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(ViewGroup view) {
        super.initView(view);
        listView = (ListView) view.findViewById(R.id.coursequestion_listview);
        adapter = new QuestionPaperAdapter(getHostActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_questionpaperfragment;
    }

    @Override
    protected void initData() {
        // With no selected course, model stays null and getLoadDataModel returns null.
        if (course != null) {
            // Order matters: a restart forces Init even for a marked or tested course. Otherwise
            // marked is checked before tested, so a course that is both becomes Finished.
            if (restartTest) {
                status = TestStatus.Init;
            } else if (course.marked) {
                status = TestStatus.Finished;
            } else if (course.tested) {
                status = TestStatus.Submit;
            } else {
                status = TestStatus.Init;
            }
            model = new QuestionPaperModel();
            model.setCourseId(course.video_id);
            model.setRestartTest(restartTest);
            model.setCurrentStatus(status);
        }
    }

    @Override
    protected LoadDataBaseModel<QuestionPaper> getLoadDataModel() {
        return model;
    }

    @Override
    protected boolean isEventMatched(BaseEvent event) {
        // Matches the model's key for the course, e.g. video_id 42 matches "QuestionPaperModel42".
        return event != null && course != null && (QuestionPaperModel.class.getSimpleName() + course.video_id).equals
                (event.getEventKey());
    }

    @Override
    protected void bindData() {
        adapter.setData(model.getResult().questions, status);
    }

    /**
     * Returns true as soon as one question has an answer: a non-empty user_answer for types 1 and
     * 2, or an image with a non-empty url for a type 3 question that is not isDiscarded. Null
     * entries and other types are skipped, and a null or empty list gives false. Example: an
     * unanswered type 1 question followed by a type 3 question with an image url gives true.
     */
    public boolean hasAnswered() {
        List<QuestionInfo> questionInfoList = model.getResult().questions;
        if (questionInfoList == null || questionInfoList.size() == 0) {
            return false;
        }
        for (QuestionInfo questionInfo : questionInfoList) {
            if (questionInfo == null) {
                continue;
            }
            if (questionInfo.question_type == 1 || questionInfo.question_type == 2) {
                if (questionInfo.user_answer != null && questionInfo.user_answer.size() > 0) {
                    return true;
                }
            } else {
                if (questionInfo.question_type == 3 && !questionInfo.isDiscarded) {
                    if (questionInfo.user_answer_image == null
                            || TextUtils.isEmpty(questionInfo.user_answer_image.url)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stricter counterpart of hasAnswered, used before submitting. A null entry, a type 1 or 2
     * question without user_answer, or a non-discarded type 3 question without an image url makes
     * it false. Discarded type 3 questions and other types pass unchecked, and an empty list gives
     * false, so an empty paper is never submitted.
     */
    private boolean isAllAnswered() {
        List<QuestionInfo> questionInfoList = model.getResult().questions;
        if (questionInfoList == null || questionInfoList.size() == 0) {
            return false;
        }
        for (QuestionInfo questionInfo : questionInfoList) {
            if (questionInfo == null) {
                return false;
            }
            if (questionInfo.question_type == 1 || questionInfo.question_type == 2) {
                if (questionInfo.user_answer == null || questionInfo.user_answer.size() == 0) {
                    return false;
                }
                continue;
            } else {
                if (questionInfo.question_type == 3 && !questionInfo.isDiscarded) {
                    if (questionInfo.user_answer_image == null
                            || TextUtils.isEmpty(questionInfo.user_answer_image.url)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Builds the answers as a JSON array and returns it Base64-encoded
    private String buildAnswerPayload() {
        // A null return tells submitAnswers there is nothing to send.
        List<QuestionInfo> questionInfoList = model.getResult().questions;
        if (questionInfoList == null || questionInfoList.size() == 0) {
            return null;
        }
        JSONArray answers = new JSONArray();
        for (QuestionInfo questionInfo : questionInfoList) {
            if (questionInfo == null) {
                continue;
            }
            // Each non-null question becomes an object with its question_id; user_answer is added
            // only when an answer exists, so an unanswered question is sent with just its id.
            JSONObject json = new JSONObject();
            try {
                // putOpt leaves the key out when the value is null.
                json.putOpt("question_id", questionInfo.question_id);
                if (questionInfo.question_type == 1 || questionInfo.question_type == 2) {
                    if (questionInfo.user_answer != null && questionInfo.user_answer
                            .size() > 0) {
                        JSONArray userAnswers = new JSONArray();
                        for (String answer : questionInfo.user_answer) {
                            userAnswers.put(answer);
                        }
                        json.putOpt("user_answer", userAnswers);
                    }
                } else {
                    if (questionInfo.question_type == 3) {
                        if (questionInfo.user_answer_image != null && !TextUtils.isEmpty
                                (questionInfo.user_answer_image.url)) {
                            // Image answers are sent as one object with url, height and width,
                            // whereas choice answers are an array of strings.
                            JSONObject image = new JSONObject();
                            image.putOpt("url", questionInfo.user_answer_image.url);
                            image.putOpt("height", questionInfo.user_answer_image.height);
                            image.putOpt("width", questionInfo.user_answer_image.width);
                            json.putOpt("user_answer", image);
                        }
                    }
                }
                answers.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String answerStr = answers.toString();
        if (TextUtils.isEmpty(answerStr)) {
            return null;
        }
        if (MyLogger.isDebug) {
            MyLogger.d(TAG, "answer==" + answerStr);
        }
        // On Android, getBytes encodes as UTF-8, and Base64.DEFAULT wraps the output with line
        // breaks, so the posted value can span several lines.
        return Base64.encodeToString(answerStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * Called by QuestionItemClickListener only in the Init status. It refuses with a toast unless
     * isAllAnswered holds, and it sends nothing when the payload is empty.
     */
    final void submitAnswers() {
        if (!isAllAnswered()) {
            showToast("题目还没有完成哦~", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        String answer = buildAnswerPayload();
        if (MyLogger.isDebug) {
            MyLogger.d(TAG, "answer==" + answer);
        }
        if (!TextUtils.isEmpty(answer)) {
            postAnswers(answer);
        }
    }

    private void postAnswers(String answer) {
        Response.Listener<String> listener = new AnswerSubmitListener(this);
        Response.ErrorListener errorListener = new AnswerErrorListener(this);
        // The course's video_id and the session id go into the URL, while the encoded answers
        // travel as the POST parameter "answers".
        String url = String.format(ApiUrls.URL_SUBMIT_PAPER,
                course.video_id,
                SignInUser.getInstance().getSessionId());
        ParamsRequest request = new ParamsRequest(Request.Method.POST, url, listener, errorListener);
        request.addParam("answers", answer);
        RequestManager.add(request, this);
    }

    final void onSubmitSuccess() {
        if (course != null) {
            // The event key is the video_id string, which the course's test page matches.
            EventBus.getDefault().post(SubmitPaperSuccessEvent.build(String.valueOf(course.video_id)));
        }
        // The host activity closes after a successful submit whether or not an event was posted.
        getHostActivity().finish();
    }

    final void onSubmitFailed() {
        showToast("上传答案失败", ToastManager.TOAST_TYPE.ERROR);
    }
}
