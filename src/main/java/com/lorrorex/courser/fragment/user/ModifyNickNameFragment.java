/*
 * Edits the signed-in user's nickname. The field starts with the current name, submitNickName
 * posts the field text once isNickNameValid is true, and the response listeners call
 * onModifySuccess or onModifyFailed. On success the new name is written to SignInUser and the
 * activity closes.
 */
package com.lorrorex.courser.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.HashMap;

/**
 * 修改昵称：合法且与原昵称不同才能保存；27官方用语，79重名时换成推荐的昵称
 */
public class ModifyNickNameFragment extends BaseFragment {

    HeadBar headBar;

    EditText nickNameInput;

    TextView errorTip;

    boolean isNickNameValid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_nickname, container, false);
        headBar = (HeadBar) view.findViewById(R.id.modify_nickname_headbar);
        headBar.setOnHeadBarClickListener(new ModifyNickNameHeadBarListener(this));
        errorTip = (TextView) view.findViewById(R.id.modify_nickname_error_tip);
        nickNameInput = (EditText) view.findViewById(R.id.modify_nickname_input);
        // The watcher is attached before the setText below, so the prefilled name already goes
        // through the watcher.
        nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
        nickNameInput.setText(SignInUser.getInstance().getUserName());
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels what submitNickName queued under this fragment, so that no response is handled
        // here after destruction.
        RequestManager.cancel(this);
        super.onDestroy();
    }

    void submitNickName() {
        // This flag is the only gate on sending; tapping the head bar reaches here whatever the
        // input state.
        if (!isNickNameValid) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_name", nickNameInput.getText().toString());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                new NickNameResponseListener(this), new NickNameErrorListener(this)), this);
    }

    void onModifySuccess() {
        // The local profile changes only after the server accepts, using the text that is still in
        // the field.
        SignInUser.getInstance().updateUserInfo("user_name", nickNameInput.getText().toString());
        showToast(R.string.profile_saved, ToastManager.TOAST_TYPE.DONE);
        getAttachedActivity().finish();
    }

    void onModifyFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
