/*
 * Edits the signed-in user's school. The field starts with the profile's school, and
 * SchoolDataProvider loads the schools for the user's province and city, which come back as a
 * LoadSchoolEvent over EventBus. Tapping a list item copies it into the field, and submitSchool
 * posts schoolName once isSchoolValid is true. After the server accepts, the name is stored in
 * both SignInUser and GlobalData before the activity closes.
 */
package com.lorrorex.courser.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.bean.LoadSchoolEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SchoolDataProvider;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 修改学校：输入或从本地区的学校列表里选，至少2个字才能保存；保存后记在GlobalData里
 */
public class ModifySchoolFragment extends BaseFragment {

    HeadBar headBar;

    TextView errorTip;

    String schoolName;

    boolean isSchoolValid;

    private EditText schoolInput;

    private ListView schoolList;

    /**
     * Identifies which region's list this page asked for; each LoadSchoolEvent's key is compared
     * against it.
     */
    private String schoolKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_school, container, false);
        headBar = (HeadBar) view.findViewById(R.id.modify_school_headbar);
        headBar.setOnHeadBarClickListener(new ModifySchoolHeadBarListener(this));
        errorTip = (TextView) view.findViewById(R.id.modify_school_error_tip);
        schoolInput = (EditText) view.findViewById(R.id.modify_school_input);
        schoolInput.addTextChangedListener(new SchoolTextWatcher(this));
        schoolList = (ListView) view.findViewById(R.id.modify_school_list);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the text watcher just as typing does, so a picked school is
                // handled the same way as a typed one.
                schoolInput.setText((String) parent.getItemAtPosition(position));
            }
        });
        UserProfile profile = SignInUser.getInstance().getUserProfile();
        schoolInput.setText(profile.school);
        // A null province or city becomes an empty string, so both the key and the load call get
        // non-null values; e.g. Hubei plus Wuhan gives the key HubeiWuhan, and Hubei with no city
        // gives Hubei.
        String province = profile.province == null ? "" : profile.province;
        String city = profile.city == null ? "" : profile.city;
        schoolKey = province + city;
        // Registered before loadSchools, so a result posted during that call is not missed.
        EventBus.getDefault().register(this);
        SchoolDataProvider.getInstance().loadSchools(province, city, "");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, matching the registration in onCreateView, because
        // the handler writes to schoolList.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RequestManager.cancel(this);
        super.onDestroy();
    }

    public void onEventMainThread(LoadSchoolEvent event) {
        // Events for other keys, or with no list, are ignored; a new adapter is built for each
        // matching event.
        if (schoolKey.equals(event.eventKey) && event.schools != null) {
            schoolList.setAdapter(new ArrayAdapter<String>(getHostContext(), R.layout.view_wheel_item, event.schools));
        }
    }

    void submitSchool() {
        // Only this flag gates sending, and the value posted is schoolName, not the field's
        // current text.
        if (!isSchoolValid) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("school", schoolName);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                new SchoolResponseListener(this), new SchoolErrorListener(this)), this);
    }

    void onModifySuccess() {
        // GlobalData receives the same name through setModifySchool.
        SignInUser.getInstance().updateUserInfo("school", schoolName);
        GlobalData.getInstance().setModifySchool(schoolName);
        showToast(R.string.profile_saved, ToastManager.TOAST_TYPE.DONE);
        getAttachedActivity().finish();
    }

    void onModifyFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
