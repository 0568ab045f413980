/*
 * Lets a teacher edit the note on one album photo. onCreate reads the photo id, image url and
 * current note from the intent extras, shows them, and wires the header's back and save buttons.
 * save posts the typed note to the album-note endpoint, keyed by session id and photo id. On
 * success it writes the note into matching entries of the browser fragment's static photo list,
 * posts a refresh event and closes. On failure it shows a toast and leaves the screen open with
 * the text intact, so the user can retry.
 */
package com.lorrorex.courser.activity.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.teacher.TeacherPhotoBrowserFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.AlbumPhotoData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑老师自己一张照片的描述；保存后浏览中的照片也用新描述
 */
public class TeacherPhotoNoteActivity extends BaseActivity {

    /**
     * Intent extra keys; callers pass the photo id, the image url and the current note under these
     * names.
     */
    public static final String EXTRA_PHOTO_ID = "photoId";

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_NOTE = "note";

    private EditText noteInput;

    private int photoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_photo_note);
        // Defaults to 0 when the extra is absent, and that 0 then goes into the save URL
        // unchanged.
        photoId = getIntent().getIntExtra(EXTRA_PHOTO_ID, 0);
        ImageRender.getInstance().setImage((ImageView) findViewById(R.id.photo_note_image),
                getIntent().getStringExtra(EXTRA_URL), R.drawable.pic_default_item);
        noteInput = (EditText) findViewById(R.id.photo_note_input);
        noteInput.setText(getIntent().getStringExtra(EXTRA_NOTE));
        ((TextView) findViewById(R.id.header_bar_title)).setText(R.string.teacher_photo_note_title);
        findViewById(R.id.header_bar_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView save = (TextView) findViewById(R.id.header_bar_right);
        save.setText(R.string.teacher_photo_note_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The note is read once here, so the success callback stores exactly the text that was
        // sent, even if the field is edited while the request is in flight.
        final String note = noteInput.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("note", note);
        // The session id and the photo id fill the URL template's placeholders in that order.
        String url = String.format(ApiUrls.TEACHER_ALBUM_NOTE_URL, SignInUser.getInstance().getSessionId(), photoId);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, params,
                new Response.Listener<ContractBase>() {
                    @Override
                    public void onResponse(ContractBase response) {
                        // The shared status handler gets the first look; when it returns true the
                        // response counts as handled and nothing below runs.
                        if (response != null && CommonResponseHandler.handleStatus(TeacherPhotoNoteActivity.this,
                                response.status, response.error_info)) {
                            return;
                        }
                        // A null body or an unsuccessful result shows the generic failure toast
                        // and keeps the screen open.
                        if (response == null || !response.isSeccuss()) {
                            ToastManager.getInstance().showToastCenter(TeacherPhotoNoteActivity.this,
                                    R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                            return;
                        }
                        // Updating the shared list in place lets the browser show the new note
                        // without refetching; entries are matched by photo_id, and each match is
                        // updated.
                        if (TeacherPhotoBrowserFragment.photoList != null) {
                            for (AlbumPhotoData photo : TeacherPhotoBrowserFragment.photoList) {
                                if (photo.photo_id == photoId) {
                                    photo.note = note;
                                }
                            }
                        }
                        // The refresh event is tagged with the simple class name of
                        // TeacherPhotoBrowserFragment; it is posted only after the list has been
                        // changed.
                        EventBus.getDefault().post(RefreshDataEvent.build(TeacherPhotoBrowserFragment.class.getSimpleName()));
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NetworkErrorMessages turns the Volley error into display text; the
                        // screen stays open.
                        ToastManager.getInstance().showToastCenter(TeacherPhotoNoteActivity.this,
                                NetworkErrorMessages.getErrorMessage(error, TeacherPhotoNoteActivity.this), ToastManager.TOAST_TYPE.ERROR);
                    }
                }), this);
    }
}
