/*
 * Shows system messages in the shared message-list layout, reloading through a SystemMessageLoader
 * queued on the root view on every resume and every MyMsgDataUpdateEvent. Row clicks go to a
 * SystemMessageClickListener built with this fragment. Marking messages read is handed to
 * ThreadPoolManager as a MarkMessagesReadTask instead of running on the calling thread.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrorex.courser.adapter.postlist.NewMessageAdapter;
import com.lorrorex.courser.bean.MyMsgDataUpdateEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.ra.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 系统消息（queryKey为子类型，null时全部），点击按消息的scheme跳转
 */
public class MySystemNewMsgFragment extends BaseFragment {

    NewMessageAdapter adapter;

    View emptyView;

    List<NewMessage> messageList;

    String queryKey;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        emptyView = rootView.findViewById(R.id.message_list_empty);
        adapter = new NewMessageAdapter(hostActivity, new SystemMessageClickListener(this));
        ((ListView) rootView.findViewById(R.id.message_list)).setAdapter(adapter);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the load to the view's queue, after the view created in onCreateView
        // exists.
        rootView.post(new SystemMessageLoader(this));
    }

    public void onEventMainThread(MyMsgDataUpdateEvent event) {
        rootView.post(new SystemMessageLoader(this));
    }

    /**
     * 系统消息标为已读，红点随之更新
     */
    void markMessagesRead() {
        ThreadPoolManager.getInstance().addAsyncTask(new MarkMessagesReadTask(this));
    }
}
