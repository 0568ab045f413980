/*
 * Shows my posts, comment messages and praise-only messages in a ViewPager. A second header bar
 * with a clear action is visible only on the comment-message page. Clearing is a POST to the clear
 * URL with the session id; the response and error listeners call back into onClearSuccess or
 * onClearFailed. canClear follows SetClearEvent from EventBus. Requests are queued with this
 * activity and cancelled in onDestroy.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Request;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.bean.SetClearEvent;
import com.lorrorex.courser.fragment.cafe.CafeHouseReplyCommentMsgFragment;
import com.lorrorex.courser.fragment.cafe.MyPostCollectionFragment;
import com.lorrorex.courser.fragment.cafe.MyPostMessageFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的帖子、评论消息和点赞消息三页；评论消息页的标题栏可清空全部消息
 */
public class MyCafeMessageActivity extends BaseActivity {

    /**
     * Intent key for the page to open, read in onCreate with 0 as the default.
     */
    public static final String EXTRA_TAB_INDEX = "tab_index";

    PageTitleBar pageTitleBar;

    ViewPager viewPager;

    /** 评论消息页的标题栏（带清空） */
    HeadBar messageHeadBar;

    /**
     * Holds the last position reported by onPageSelected. It is also used to sync the title bar at
     * the end of onCreate.
     */
    int tabIndex;

    /** 有消息时才能清空 */
    boolean canClear;

    /**
     * Kept so that onClearSuccess can tell this page that its messages are gone.
     */
    private MyPostMessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cafe_message);
        // One listener serves both header bars, so it gets this activity and can reach
        // showClearDialog.
        MyCafeMessageHeadBarListener headBarListener = new MyCafeMessageHeadBarListener(this);
        ((HeadBar) findViewById(R.id.my_cafe_message_headbar)).setOnHeadBarClickListener(headBarListener);
        messageHeadBar = (HeadBar) findViewById(R.id.my_cafe_message_clear_headbar);
        messageHeadBar.setOnHeadBarClickListener(headBarListener);
        pageTitleBar = (PageTitleBar) findViewById(R.id.my_cafe_message_titles);
        viewPager = (ViewPager) findViewById(R.id.my_cafe_message_pager);
        messageFragment = new MyPostMessageFragment();
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(MyPostCollectionFragment.newInstance(MyPostCollectionFragment.MODE_POSTS));
        pages.add(messageFragment);
        CafeHouseReplyCommentMsgFragment praises = new CafeHouseReplyCommentMsgFragment();
        // The flag is set before the fragment is handed to the adapter, so the third page lists
        // praise messages only.
        praises.praiseOnly = true;
        pages.add(praises);
        // Only the neighbours of the current page are kept alive, so from page 0 the third page
        // can be destroyed and rebuilt later.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new MyCafeMessagePageChangeListener(this));
        MyCafeMessagePageTitleListener titleListener = new MyCafeMessagePageTitleListener(this);
        pageTitleBar.setPageTitleListener(titleListener);
        // ViewPager accepts several page-change listeners. This one keeps tabIndex current and
        // shows the clear header only on page 1.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabIndex = position;
                messageHeadBar.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        EventBus.getDefault().register(this);
        // The opening page goes through the same title listener that a tap would use. The title
        // bar then takes tabIndex, the last position onPageSelected reported.
        titleListener.onTitleClick(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
        pageTitleBar.setCurrentTab(tabIndex);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops requests queued with this activity, so clear callbacks do not arrive after
        // destroy.
        RequestManager.cancel(this);
        super.onDestroy();
    }

    public void onEventMainThread(SetClearEvent event) {
        // Clearing is allowed only while the event reports that messages exist.
        canClear = !event.hasNoMessage;
    }

    void showClearDialog() {
        DialogUtils.dialogMessage(this, null, getString(R.string.my_cafe_message_clear_tip), new MyCafeMessageDialogListener(this));
    }

    void clearMessages() {
        // The session id goes into the URL. The request is sent with null params.
        String url = String.format(ApiUrls.POST_MESSAGE_CLEAR_URL, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null,
                new MyCafeMessageResponseListener(this), new MyCafeMessageErrorListener(this)), this);
    }

    /**
     * Clearing is disabled again until a new SetClearEvent reports messages.
     */
    void onClearSuccess() {
        canClear = false;
        messageFragment.onMessagesCleared();
        ToastManager.getInstance().showToastCenter(this, R.string.my_cafe_message_cleared, ToastManager.TOAST_TYPE.DONE);
    }

    void onClearFailed() {
        ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
