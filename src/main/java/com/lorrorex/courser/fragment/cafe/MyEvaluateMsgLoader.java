/*
 * Runnable that loads locally stored class post messages into a MyEvaluateMsgFragment, keeps the
 * list on the fragment, hands it to the adapter and shows the empty view when the list is null or
 * empty.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;

import com.lorrorex.courser.model.MyNewMessageModel;

/**
 * 加载评论消息任务
 */
class MyEvaluateMsgLoader implements Runnable {

    final MyEvaluateMsgFragment fragment;

    MyEvaluateMsgLoader(final MyEvaluateMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.classMessages = MyNewMessageModel.getInstance().getClassPostMessageLocal();
        fragment.adapter.setMessages(fragment.classMessages);
        if (fragment.classMessages != null && fragment.classMessages.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
