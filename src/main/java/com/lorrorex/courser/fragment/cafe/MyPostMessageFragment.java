/*
 * Pages comments and replies on the user's posts from the server, PAGE_SIZE 20 at a time, into the
 * messages list handed to the adapter. Emptiness is shown locally and also broadcast as a
 * SetClearEvent, which this fragment receives too. After a reply or a post is sent successfully,
 * deleteRepliedMessage looks up the message id stored in GlobalData and asks the server to delete
 * that message. The response and error listeners are given this fragment; refreshMessageSuccess
 * and refreshMessageFail are the package-visible hooks for the outcome.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.adapter.postlist.MyPostMessageAdapter;
import com.lorrorex.courser.bean.PostReplySendSuccessEvent;
import com.lorrorex.courser.bean.PostSendSuccessEvent;
import com.lorrorex.courser.bean.SetClearEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.model.contact.MyPostMessageInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 别人对我的帖子、评论的评论和回复（服务器上的消息），分页加载；从一条消息回复成功后删掉这条消息
 */
public class MyPostMessageFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    /** 正在处理（删除）的消息 */
    MyPostMessageData currentItem;

    private final List<MyPostMessageData> messages = new ArrayList<MyPostMessageData>();

    private MyPostMessageAdapter adapter;

    private CustomListView listView;

    private View emptyView;

    private int page;

    private int total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_post_message, container, false);
        listView = (CustomListView) root.findViewById(R.id.my_post_message_list);
        emptyView = root.findViewById(R.id.my_post_message_empty);
        adapter = new MyPostMessageAdapter(hostActivity);
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView list) {
                loadPage(1);
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                // With 20 messages held and a total of 45 this gives true.
                return messages.size() < total;
            }

            @Override
            public void onLoadMore() {
                // page is the last page that loaded successfully, so a page that failed is asked
                // for again.
                loadPage(page + 1);
            }
        });
        EventBus.getDefault().register(this);
        loadPage(1);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        RequestManager.cancel(this);
        super.onDestroyView();
    }

    private void loadPage(final int pageToLoad) {
        String url = String.format(ApiUrls.MY_POST_MESSAGE_URL, PAGE_SIZE, pageToLoad, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<MyPostMessageInfo>(url, MyPostMessageInfo.class,
                new Response.Listener<MyPostMessageInfo>() {
                    @Override
                    public void onResponse(MyPostMessageInfo data) {
                        onPageLoaded(pageToLoad, data);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request closes the refresh header and shows a toast; page,
                        // total and messages stay unchanged.
                        listView.onRefreshComplete();
                        ToastManager.getInstance().showToastCenter(hostActivity,
                                NetworkErrorMessages.getErrorMessage(error, hostActivity), ToastManager.TOAST_TYPE.ERROR);
                    }
                }), this);
    }

    private void onPageLoaded(int loadedPage, MyPostMessageInfo data) {
        listView.onRefreshComplete();
        // Responses that handleStatus consumes, or that report failure, turn load-more off and
        // change nothing else.
        if (CommonResponseHandler.handleStatus(hostActivity, data.status, data.error_info) || !data.isSeccuss()) {
            listView.setHas(0);
            return;
        }
        page = loadedPage;
        total = data.getTotalCount();
        // Page 1 starts over. Later pages are appended as returned, with no duplicate check, and a
        // null msgs list adds nothing.
        if (loadedPage == 1) {
            messages.clear();
        }
        if (data.msgs != null) {
            messages.addAll(data.msgs);
        }
        adapter.notifyDataSetChanged();
        listView.setHas(messages.size() < total ? 1 : 0);
        onListChanged();
    }

    private void onListChanged() {
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // Posted from the main thread, this event also comes straight back to
        // onEventMainThread(SetClearEvent) here.
        SetClearEvent event = new SetClearEvent();
        event.setHasNoMessage(messages.isEmpty());
        EventBus.getDefault().post(event);
    }

    /**
     * 全部消息已在服务器上清空
     */
    public void onMessagesCleared() {
        // The adapter is told through its handler. Setting total to 0 makes hasMoreData false,
        // which stops load-more.
        adapter.getHandler().sendEmptyMessage(1001);
        total = 0;
        emptyView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(PostReplySendSuccessEvent event) {
        deleteRepliedMessage();
    }

    public void onEventMainThread(PostSendSuccessEvent event) {
        deleteRepliedMessage();
    }

    public void onEventMainThread(SetClearEvent event) {
        // Only a true flag has an effect here; a false one never hides the empty view.
        if (event.hasNoMessage) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从消息回复后，删掉这条消息
     */
    private void deleteRepliedMessage() {
        // If several messages share the same msg_id, the last one found ends up in currentItem.
        int msgId = GlobalData.getInstance().getDeleteMsgId();
        currentItem = null;
        for (MyPostMessageData message : messages) {
            if (message.msg_id == msgId) {
                currentItem = message;
            }
        }
        // With no match, the stored id stays in GlobalData, so a later call can still use it.
        if (currentItem == null) {
            return;
        }
        // The id is reset to 0 before the request, so a second success event for the same reply
        // sends no further delete.
        GlobalData.getInstance().setDeleteMsgId(0);
        String url = String.format(ApiUrls.POST_MESSAGE_DELETE_URL, msgId, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class, new MyPostMessageResponseListener(this),
                new MyPostMessageErrorListener(this)), this);
    }

    void refreshMessageSuccess(MyPostMessageData message) {
        adapter.removeMessage(message);
        // total drops by one to follow the server count after a deletion: with 21 on the server
        // and 20 loaded, it becomes 20.
        total--;
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void refreshMessageFail(MyPostMessageData message) {
        ToastManager.getInstance().showToastCenter(hostActivity, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
