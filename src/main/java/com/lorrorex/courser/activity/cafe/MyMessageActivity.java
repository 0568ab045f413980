/*
 * Message centre with three pages: café, system and course messages. Pages, PAGE_TYPES and
 * PAGE_TITLES share the same index. onResume queues MyMessageLoadRunnable on the thread pool. A
 * MyMsgRedPointUpdateEvent runs it synchronously on the posting thread. Either way the results
 * arrive in onMessagesLoaded, which switches to the UI thread and marks each page title that has
 * unread messages of its type.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.fragment.cafe.CafeHouseNewMessageFragment;
import com.lorrorex.courser.fragment.cafe.MyEvaluateMsgFragment;
import com.lorrorex.courser.fragment.cafe.MySystemNewMsgFragment;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 消息中心：咖啡屋、系统、课程消息三页，有未读消息的页标题带红点
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Message type for each page index, used to match MessageLocal.type.
     */
    private static final String[] PAGE_TYPES = {NewMessage.MsgConstants.MESSAGE_TYPE_COFFEE,
            NewMessage.MsgConstants.MESSAGE_TYPE_SYSTEM, NewMessage.MsgConstants.MESSAGE_TYPE_COURSE_COMMENT};

    /**
     * Plain title for each page index; the red-point suffix is added to it.
     */
    private static final int[] PAGE_TITLES = {R.string.my_message_tab_cafe, R.string.my_message_tab_system,
            R.string.my_message_tab_course};

    PageTitleBar pageTitleBar;

    ViewPager viewPager;

    int tabIndex;

    CafeHouseNewMessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((HeadBar) findViewById(R.id.my_message_headbar)).setOnHeadBarClickListener(new MyMessageHeadBarListener(this));
        pageTitleBar = (PageTitleBar) findViewById(R.id.my_message_titles);
        viewPager = (ViewPager) findViewById(R.id.my_message_pager);
        messageFragment = new CafeHouseNewMessageFragment();
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(messageFragment);
        pages.add(new MySystemNewMsgFragment());
        pages.add(new MyEvaluateMsgFragment());
        // A limit of size − 1 = 2 keeps all three pages alive.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new MyMessagePageChangeListener(this));
        pageTitleBar.setPageTitleListener(new MyMessagePageTitleListener(this));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the thread that posted the event; onMessagesLoaded moves the title update to the UI
     * thread anyway.
     */
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        new MyMessageLoadRunnable(this).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThreadPoolManager.getInstance().addAsyncTask(new MyMessageLoadRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // The café fragment is told before the normal back handling finishes the activity.
        messageFragment.onLeave();
        super.onBackPressed();
    }

    /**
     * 未读消息读出后（后台线程）更新各页标题的红点
     */
    void onMessagesLoaded(final List<MessageLocal> unread) {
        // For each page, any unread message with the same type adds the red-point suffix. For
        // example, unread types [system] mark only page 1. An empty list resets every title to
        // plain text. Child i of pageTitleBar is cast to TextView, so the bar's children must
        // follow this page order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < PAGE_TYPES.length; i++) {
                    boolean hasUnread = false;
                    for (MessageLocal message : unread) {
                        hasUnread |= PAGE_TYPES[i].equals(message.type);
                    }
                    String title = getString(PAGE_TITLES[i]);
                    ((TextView) pageTitleBar.getChildAt(i)).setText(hasUnread ? title + getString(R.string.my_message_red_point) : title);
                }
            }
        });
    }
}
