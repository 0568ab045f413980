/*
 * Edits the signed-in user's mood text. onCreate loads the stored mood from the profile, treating
 * null as empty, fills the field and the counter, and passes text changes, editor actions and the
 * clear dialog to helper listeners that call back into the package-visible members. onEditDone
 * posts the text to the profile-update endpoint; on success it stores the text in SignInUser and
 * closes. Back compares the field with the mood loaded at start and asks for confirmation before
 * leaving with changes.
 */
package com.lorrorex.courser.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 编辑心情：最多30字，完成时提交，改过未提交就离开时先确认
 */
public class EditMoodActivity extends FragmentActivity {

    /**
     * Package-visible so the helper listeners in this package can read and change the text.
     */
    EditText moodEditText;

    private TextView countView;

    /**
     * The mood as loaded in onCreate, never null afterwards; onBackPressed compares the field
     * against it to detect unsaved edits.
     */
    private String savedMood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mood);
        countView = (TextView) findViewById(R.id.edit_mood_count);
        moodEditText = (EditText) findViewById(R.id.edit_mood_input);
        moodEditText.addTextChangedListener(new EditMoodTextWatcher(this));
        moodEditText.setOnEditorActionListener(new EditMoodEditorActionListener(this));
        // A null profile mood becomes "", so the equals check in onBackPressed and the length call
        // below cannot be given null.
        savedMood = SignInUser.getInstance().getUserProfile().mood == null ? "" : SignInUser.getInstance().getUserProfile().mood;
        moodEditText.setText(savedMood);
        updateCharCount(savedMood.length());
        ((HeadBar) findViewById(R.id.edit_mood_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                // Right submits the mood; Back goes through onBackPressed, so the header back
                // button also gets the unsaved-change check.
                if (action == HeadBar.HeadBarAction.Right) {
                    onEditDone();
                } else if (action == HeadBar.HeadBarAction.Back) {
                    onBackPressed();
                }
            }
        });
        findViewById(R.id.edit_mood_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dialogMessage(EditMoodActivity.this, R.string.edit_mood_clear_tip, R.string.edit_mood_clear_message,
                        new EditMoodClearDialogListener(EditMoodActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Equal text means there is nothing to lose, so the screen closes at once; any difference,
        // even only an added space, opens the leave dialog.
        if (savedMood.equals(moodEditText.getText().toString())) {
            finish();
        } else {
            DialogUtils.dialogMessage(this, R.string.edit_mood_leave_tip, R.string.edit_mood_leave_message,
                    new EditMoodFinishDialogListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests added with this activity as the tag, as onEditDone does.
        RequestManager.cancel(this);
        super.onDestroy();
    }

    void onEditDone() {
        // Read before sending, so the value stored on success matches the one that was posted.
        final String mood = moodEditText.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mood", mood);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params, new Response.Listener<ContractBase>() {
            @Override
            public void onResponse(ContractBase response) {
                // The shared handler sees the status and error info first; the result is checked
                // here only when the handler returns false.
                if (!CommonResponseHandler.handleStatus(EditMoodActivity.this, response.status, response.error_info)) {
                    if (response.isSeccuss()) {
                        // The local profile copy changes only after the server reports success.
                        SignInUser.getInstance().updateUserInfo("mood", mood);
                        finish();
                    } else {
                        onRequestError();
                    }
                }
            }
        }, new EditMoodErrorListener(this)), this);
    }

    /**
     * Shown when the server answers but does not report success.
     */
    void onRequestError() {
        ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * The count fills the argument of the edit_mood_count string, e.g. 12 for a twelve-character
     * mood.
     */
    void updateCharCount(int count) {
        countView.setText(getString(R.string.edit_mood_count, count));
    }
}
