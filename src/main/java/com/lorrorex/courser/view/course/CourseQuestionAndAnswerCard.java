/*
 * Answer card for a question answered with a picture. uploadAnswerImage asks the hosting
 * QuestionPaperActivity to pick an image. uploadImage takes the chosen Uri, reads the picture into
 * memory, records its pixel size, posts it as a hand-built multipart body, and on success stores
 * the returned URL as the question's answer image. discardAnswer marks the question given up at
 * once, and onConfirmCanceled reverses that. refreshViews turns the answer image and the discarded
 * flag into the visible state.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lorrorex.courser.activity.course.QuestionPaperActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.QuestionInfo;
import com.lorrorex.courser.model.contact.UploadPictureFileResult;
import com.lorrorex.courser.model.contact.UserIcon;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片作答题卡片：选一张图片上传作为答案，可删除答案图片，也可放弃本题
 */
public class CourseQuestionAndAnswerCard extends BaseCourseQuestionCard {

    View answerImageLayout;

    private final ImageView answerImage;

    private final View uploadButton;

    private final View discardButton;

    private final TextView stateView;

    public CourseQuestionAndAnswerCard(Context context) {
        super(context, R.layout.view_course_question_answer_card);
        answerImageLayout = findViewById(R.id.coursequestionandanswercard_answer_layout);
        answerImage = (ImageView) findViewById(R.id.coursequestionandanswercard_answer_image);
        uploadButton = findViewById(R.id.coursequestionandanswercard_upload_btn);
        discardButton = findViewById(R.id.coursequestionandanswercard_discard_btn);
        stateView = (TextView) findViewById(R.id.coursequestionandanswercard_state);
        CardButtonClickListener listener = new CardButtonClickListener(this);
        uploadButton.setOnClickListener(listener);
        discardButton.setOnClickListener(listener);
        findViewById(R.id.coursequestionandanswercard_delete_btn).setOnClickListener(listener);
        answerImage.setOnClickListener(new AnswerImageClickListener(this));
    }

    @Override
    protected void refreshViews() {
        // A question counts as answered only when the image object exists and has a non-empty URL.
        boolean answered = question.user_answer_image != null && !TextUtils.isEmpty(question.user_answer_image.url);
        answerImageLayout.setVisibility(answered ? View.VISIBLE : View.GONE);
        if (answered) {
            ImageRender.getInstance().setImage(answerImage, question.user_answer_image.url, R.drawable.pic_default_item);
        }
        // A discarded question disables upload and discard; the delete button is not changed here.
        uploadButton.setEnabled(!question.isDiscarded);
        discardButton.setEnabled(!question.isDiscarded);
        // The discarded state takes priority, so a discarded question shows as discarded even if
        // it has an image.
        stateView.setText(question.isDiscarded ? R.string.coursequestion_discarded
                : answered ? R.string.coursequestion_answered : R.string.coursequestion_not_answered);
    }

    /**
     * The cast requires the card's context to be a QuestionPaperActivity; any other host throws a
     * ClassCastException.
     */
    void uploadAnswerImage() {
        ((QuestionPaperActivity) getContext()).pickAnswerImage(this);
    }

    void deleteAnswerImage() {
        DialogUtils.dialogMessage(getContext(), "", getContext().getString(R.string.coursequestion_delete_confirm),
                new ConfirmDialogListener(this));
    }

    /**
     * 先标记放弃，对话框里取消则恢复
     */
    void discardAnswer() {
        // The flag is set before the dialog appears, so the card already shows the discarded state
        // while the user decides.
        question.isDiscarded = true;
        refreshViews();
        DialogUtils.dialogMessage(getContext(), "", getContext().getString(R.string.coursequestion_discard_confirm),
                new CancelDialogListener(this));
    }

    void onConfirmCanceled() {
        // Clears the flag set in discardAnswer and redraws the card.
        question.isDiscarded = false;
        refreshViews();
    }

    /**
     * 上传选好的图片（multipart的file部分），成功后作为本题的答案
     */
    public void uploadImage(Uri uri) {
        final UserIcon icon = new UserIcon();
        // The question is captured at call time, so the answer lands on that question even if the
        // card is rebound before the response arrives.
        final QuestionInfo target = question;
        final byte[] image;
        InputStream in = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8192 bytes at a time until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            image = out.toByteArray();
        } catch (IOException e) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.coursequestion_upload_failed, ToastManager.TOAST_TYPE.ERROR);
            return;
        } finally {
            FileUtil.closeQuietly(in);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the size is read and no bitmap is allocated. Data that
        // cannot be decoded leaves the size at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        icon.width = options.outWidth;
        icon.height = options.outHeight;

        // The boundary is built from the current time in milliseconds and is shared by the header
        // and the body.
        final String boundary = "courser" + System.currentTimeMillis();
        String url = String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UploadPictureFileResult result = new Gson().fromJson(response, UploadPictureFileResult.class);
                // When handleStatus returns true for the response status, nothing more happens
                // here.
                if (result != null && CommonResponseHandler.handleStatus(getContext(), result.status, result.error_info)) {
                    return;
                }
                // A missing result, an unsuccessful status or an empty file URL is treated as a
                // failed upload.
                if (result == null || !result.isSeccuss() || TextUtils.isEmpty(result.fileURL)) {
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.coursequestion_upload_failed, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                // The width and height come from the earlier decode, and the URL comes from the
                // server.
                icon.url = result.fileURL;
                target.user_answer_image = icon;
                // The views refresh only if the card still shows the question the image was
                // uploaded for.
                if (question == target) {
                    refreshViews();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows a message and leaves the question unchanged.
                ToastManager.getInstance().showToastCenter(getContext(), NetworkErrorMessages.getErrorMessage(error, getContext()),
                        ToastManager.TOAST_TYPE.ERROR);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // This must carry the same boundary that getBody writes, or the server cannot
                // split the parts.
                return "multipart/form-data; boundary=" + boundary;
            }

            /** 一个名为file的图片部分 */
            @Override
            public byte[] getBody() {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The part header is always named answer.jpg with type image/jpeg, whatever format
                // was picked. A blank line separates it from the raw image bytes.
                byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"answer.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes();
                // The closing boundary ends with "--", which marks the last part.
                byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes();
                body.write(head, 0, head.length);
                body.write(image, 0, image.length);
                body.write(tail, 0, tail.length);
                return body.toByteArray();
            }
        };
        // The request is added to RequestManager together with this card.
        RequestManager.add(request, this);
    }
}
