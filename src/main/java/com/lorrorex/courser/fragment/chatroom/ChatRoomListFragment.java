/*
 * Lists the chat rooms available to the signed-in user and lets them pick one. onCreateView sets
 * up the adapter over the rooms list and requests the room list; the response either goes to
 * CommonResponseHandler, fills the list, or shows a load error toast. Tapping a row shows a
 * progress dialog and asks the server for that room, handing the outcome to ChatRoomEnterCallback
 * and ChatRoomErrorCallback. Both requests use the fragment as their tag, and onDestroyView
 * cancels them by that tag.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ChatRoomData;
import com.lorrorex.courser.model.contact.ChatRoomInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊课室列表；点一个先问服务器能否进入（30不对你开放，34已关闭）
 */
public class ChatRoomListFragment extends ListFragment {

    /**
     * Taken in onAttach, so it is set before onCreateView uses it as the adapter context. It is
     * package-visible, as are progressDialog and the helpers below, so the callback objects that
     * receive this fragment can reach them.
     */
    FragmentActivity activity;

    /**
     * Holds the dialog opened by the last row tap; it is not dismissed anywhere in this class.
     */
    Dialog progressDialog;

    /**
     * The adapter wraps this exact list, so updates must be made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<ChatRoomInfo> rooms = new ArrayList<ChatRoomInfo>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chatroom_list, container, false);
        ((HeadBar) root.findViewById(R.id.chatroom_list_headbar)).setOnHeadBarClickListener(new HeadBarListener(this));
        // super.getView fills text1 from toString; the override then writes the room name into
        // text1 and the teacher name into text2 of simple_list_item_2.
        setListAdapter(new ArrayAdapter<ChatRoomInfo>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, rooms) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).room_name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).teacher_name);
                return view;
            }
        });
        RequestManager.add(new GsonRequest<ChatRoomData>(String.format(ApiUrls.CHAT_ROOM_LIST_URL, SignInUser.getInstance().getSessionId()),
                ChatRoomData.class, new Response.Listener<ChatRoomData>() {
            @Override
            public void onResponse(ChatRoomData data) {
                // A true result means the status was handled there, and the response is dropped
                // without touching the list.
                if (CommonResponseHandler.handleStatus(activity, data.status, data.error_info)) {
                    return;
                }
                // The list is replaced only on success with a non-null room list; an empty list
                // still counts and clears the rows.
                if (data.isSeccuss() && data.getRooms() != null) {
                    rooms.clear();
                    rooms.addAll(data.getRooms());
                    ((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
                } else {
                    showLoadError();
                }
            }
        }, new ChatRoomErrorCallback(this)), this);
        return root;
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // position indexes rooms directly, which works because the adapter shows that list
        // unfiltered and in the same order.
        ChatRoomInfo info = rooms.get(position);
        // The true argument is passed on to the dialog helper; the dialog stays in progressDialog
        // for the callbacks to handle.
        progressDialog = DialogUtils.dialogSigleProgress(activity, true);
        // The URL gets the tapped room's id and the session id. The room info goes to the success
        // callback, so it knows which room was asked about.
        RequestManager.add(new GsonRequest<ChatRoomModel>(String.format(ApiUrls.CHAT_ROOM_URL, info.room_id,
                SignInUser.getInstance().getSessionId()), ChatRoomModel.class, new ChatRoomEnterCallback(this, info),
                new ChatRoomErrorCallback(this)), this);
    }

    FragmentActivity getHostActivity() {
        return activity;
    }

    void showLoadError() {
        // Uses the activity saved in onAttach rather than getActivity at call time.
        ToastManager.getInstance().showToastCenter(activity, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void showTip(String tip) {
        // The message dialog is given an empty title and no listener.
        DialogUtils.dialogSigleButtonMessage(activity, tip, "", null);
    }

    @Override
    public void onDestroyView() {
        // Cancels both the list request and any room-entry request still in flight, so their
        // callbacks cannot run against a view that is gone.
        RequestManager.cancel(this);
        super.onDestroyView();
    }
}
