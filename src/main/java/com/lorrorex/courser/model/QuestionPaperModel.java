/*
 * Fetches a question paper with a GET request and reads nothing from the local database. The URL
 * is chosen when the request is built, from courseId, currentStatus and isRestartTest. The setters
 * should therefore run before a load. setCourseId also sets the inherited eventKey.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.QuestionPaper;
import com.lorrorex.courser.model.contact.TestStatus;
import com.lorrorex.courser.network.GsonRequest;

import java.util.Map;

public class QuestionPaperModel extends LoadDataBaseModel<QuestionPaper> {

    private int courseId;

    private TestStatus currentStatus;

    private boolean isRestartTest;

    @Override
    protected GsonRequest<QuestionPaper> getDataRequest(Map<String, String> params,
            Response.Listener<QuestionPaper> listener, Response.ErrorListener errorListener) {
        // Keeps the request in the inherited loadDataRequest field as well as returning it.
        loadDataRequest = new GsonRequest<QuestionPaper>(Request.Method.GET, getAPIUrl(), QuestionPaper.class, params, listener,
                errorListener);
        return loadDataRequest;
    }

    @Override
    protected void loadDataFromDB() {
        // do nothing
    }

    protected String getAPIUrl() {
        // A restart, an unknown (null) status or Init fetches a fresh paper; any other status
        // value fetches the result URL instead.
        if (isRestartTest || currentStatus == null || currentStatus == TestStatus.Init) {
            return String.format(ApiUrls.URL_PAPER, courseId, SignInUser.getInstance().getSessionId());
        }
        return String.format(ApiUrls.URL_PAPER_RESULT, courseId, SignInUser.getInstance().getSessionId());
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
        // Gives each course its own event key, e.g. course 12 gives "QuestionPaperModel12", so
        // events for different courses can be told apart.
        eventKey = QuestionPaperModel.class.getSimpleName() + String.valueOf(courseId);
    }

    public TestStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(TestStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isRestartTest() {
        return isRestartTest;
    }

    public void setRestartTest(boolean isRestartTest) {
        this.isRestartTest = isRestartTest;
    }
}
