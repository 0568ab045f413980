/*
 * Lists class messages in the shared message-list layout and reloads them on resume, on retry and
 * when a MyMsgDataUpdateEvent arrives. Each load is a MyEvaluateMsgLoader queued on the root view.
 * A TeacherMsgReadUpdateDBEvent first runs a MyEvaluateMsgReadTask with that event, then posts a
 * red-point update event, and then reloads.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrorex.courser.adapter.postlist.ClassMessageAdapter;
import com.lorrorex.courser.bean.MyMsgDataUpdateEvent;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.bean.TeacherMsgReadUpdateDBEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.ra.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 课程消息：老师对课程提问的回复，点击一条标为已读
 */
public class MyEvaluateMsgFragment extends BaseFragment {

    ClassMessageAdapter adapter;

    View emptyView;

    List<NewMessage> classMessages;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        emptyView = rootView.findViewById(R.id.message_list_empty);
        adapter = new ClassMessageAdapter(hostActivity);
        ((ListView) rootView.findViewById(R.id.message_list)).setAdapter(adapter);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        rootView.post(new MyEvaluateMsgLoader(this));
    }

    public void onEvent(TeacherMsgReadUpdateDBEvent event) {
        // onEvent is delivered on the posting thread, so the read task runs there synchronously.
        // The red-point event is posted only after it finishes, and the reload is then queued to
        // the view.
        new MyEvaluateMsgReadTask(this, event).run();
        EventBus.getDefault().post(MyMsgRedPointUpdateEvent.build());
        loadData();
    }

    public void onEventMainThread(MyMsgDataUpdateEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
