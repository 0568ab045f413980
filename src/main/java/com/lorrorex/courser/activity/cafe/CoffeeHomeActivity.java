/*
 * Shows the café home screen. Two post-list fragments share one container and are switched by
 * showing and hiding them, under a title bar whose tab-0 title carries a filter arrow. onCreate
 * wires the clicks, loads the shared model with filterType, adds or finds both fragments by tag,
 * registers for events and opens tab 0. onResume restores the static currentPage from selectedTab
 * and queues a new-message check on the thread pool. Message events update the icon through a
 * posted runnable. onDestroy puts the shared model back on FILTER_ALL if another filter was
 * chosen.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.bean.NewMessageNotifyEvent;
import com.lorrorex.courser.fragment.cafe.FollowPostFragment;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.view.filter.CoffeeFilterView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 咖啡屋首页：最新（可按类型筛选，点标题选类型）和关注两个标签，消息图标（有新消息时换图标），
 * 筛选列表、我的咖啡屋和发帖入口
 */
public class CoffeeHomeActivity extends BaseActivity {

    /** 当前所在的页：0最新 1关注，去我的咖啡屋时为10 */
    static int currentPage;

    HeadBar headBar;

    View filterAnchor;

    /**
     * Filter types in the order of the coffee_filter_types string array.
     */
    List<String> filterList;

    /**
     * Starts as FILTER_ALL to match the first loadVideoData call; onDestroy compares against it to
     * decide whether the shared list must be reloaded.
     */
    String filterType = CoffeeHouseHomeModel.FILTER_ALL;

    /**
     * Title text for tab 0. It starts as the "all" string, and selectTab(0) shows it with a down
     * arrow.
     */
    String filterTitle;

    ImageView messageIcon;

    boolean hasNewMessage;

    /** 打开我的咖啡屋时的标签：有新消息时为消息页 */
    int myCafeTab;

    /**
     * Kept apart from the static currentPage because other screens may change currentPage;
     * onResume copies this value back.
     */
    int selectedTab;

    /**
     * Index 0 is the new-post list and index 1 the follow list, matching the indices PageTitleBar
     * passes to selectTab.
     */
    private Fragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_home);
        filterList = Arrays.asList(getResources().getStringArray(R.array.coffee_filter_types));
        filterTitle = getString(R.string.coffeehouse_filter_all);
        headBar = (HeadBar) findViewById(R.id.coffeehouse_home_headbar);
        headBar.setOnHeadBarClickListener(new CoffeeHomeHeadBarListener(this));
        filterAnchor = findViewById(R.id.coffeehouse_home_headbar_frame);
        messageIcon = (ImageView) findViewById(R.id.coffeehouse_home_message_icon);
        CoffeeHomeClickListener clickListener = new CoffeeHomeClickListener(this);
        findViewById(R.id.coffeehouse_home_headbar_filter_container).setOnClickListener(clickListener);
        findViewById(R.id.coffeehouse_home_headbar_my_container).setOnClickListener(clickListener);
        findViewById(R.id.coffeehouse_add_btn).setOnClickListener(clickListener);
        // 列表和主界面发现页共用，从全部类型开始
        CoffeeHouseHomeModel.getInstance().loadVideoData(filterType);
        // On a fresh start both fragments are added with tags. After recreation the fragment
        // manager has already restored them, so they are looked up by the same tags rather than
        // added twice. commitNow attaches them before selectTab shows or hides them.
        if (savedInstanceState == null) {
            pages = new Fragment[]{new NewPostFragment(), new FollowPostFragment()};
            getSupportFragmentManager().beginTransaction().add(R.id.coffeehouse_home_content, pages[0], "new_post")
                    .add(R.id.coffeehouse_home_content, pages[1], "follow_post").commitNow();
        } else {
            pages = new Fragment[]{getSupportFragmentManager().findFragmentByTag("new_post"),
                    getSupportFragmentManager().findFragmentByTag("follow_post")};
        }
        ((PageTitleBar) findViewById(R.id.coffeehouse_home_tabs)).setPageTitleListener(new PageTitleBar.PageTitleListener() {
            @Override
            public void onTitleClick(int index) {
                selectTab(index);
            }
        });
        // Registration happens before selectTab(0), so every start, including recreation, opens on
        // the new-post tab.
        EventBus.getDefault().register(this);
        selectTab(0);
    }

    /**
     * For index 1, pages[1] is shown, pages[0] is hidden, and the title becomes the follow text
     * with no arrow. For index 0, filterTitle is shown with a closed arrow. commitNow makes the
     * switch happen before the title changes.
     */
    private void selectTab(int index) {
        selectedTab = index;
        currentPage = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitNow();
        if (index == 0) {
            updateTitle(filterTitle, false, true);
        } else {
            updateTitle(getString(R.string.coffeehouse_tab_follow), false, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentPage = selectedTab;
        // The check runs on a pool thread rather than the main thread.
        ThreadPoolManager.getInstance().addAsyncTask(new CoffeeHomeNewMessageCheck(this));
    }

    /**
     * 离开时把共用的列表恢复成全部类型
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The reload is skipped when the list is already on FILTER_ALL.
        if (!CoffeeHouseHomeModel.FILTER_ALL.equals(filterType)) {
            CoffeeHouseHomeModel.getInstance().loadVideoData(CoffeeHouseHomeModel.FILTER_ALL);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls onEventMainThread on the main thread. myCafeTab becomes 1 when there are new
     * messages, and index 1 is the message page in MyCafeHouseActivity's page order.
     */
    public void onEventMainThread(NewMessageNotifyEvent event) {
        hasNewMessage = event.isHaveNewMessage();
        myCafeTab = hasNewMessage ? 1 : 0;
        messageIcon.post(new CoffeeHomeMessageIconRunnable(this));
    }

    /**
     * A plain onEvent runs on the thread that posted the event, so the check runs synchronously
     * there and not on the pool.
     */
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        new CoffeeHomeNewMessageCheck(this).run();
    }

    /**
     * 标题：title为null时不改文字；filterable时带筛选箭头，opened时箭头朝上
     */
    void updateTitle(String title, boolean opened, boolean filterable) {
        if (title != null) {
            headBar.setTitle(title);
        }
        // Strips a trailing " ▾" or " ▴" before adding the arrow again, so arrows never pile up.
        // For example, "All ▾" with opened true and filterable true becomes "All ▴". A null title
        // keeps the current text and only changes the arrow.
        String text = headBar.getTitleTextView().getText().toString().replaceAll(" [▾▴]$", "");
        headBar.setTitle(filterable ? text + (opened ? " ▴" : " ▾") : text);
    }

    /**
     * 在anchor下弹出类型筛选
     */
    void showFilterView(View anchor) {
        CoffeeFilterView filterView = new CoffeeFilterView(this, filterType);
        // The popup fills the screen and is focusable, so it receives touches and the back key
        // while shown.
        final PopupWindow popup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        final CoffeeHomeFilterListener listener = new CoffeeHomeFilterListener(this);
        // Both outcomes dismiss the popup before calling the shared listener. PopupWindow.dismiss
        // also fires the dismiss listener set below, so that listener runs on select, on cancel
        // and on any other way the popup closes.
        filterView.setFilterListener(new CoffeeFilterView.FilterListener() {
            @Override
            public void onFilterSelected(String type, String title) {
                popup.dismiss();
                listener.onFilterSelected(type, title);
            }

            @Override
            public void onCancel() {
                popup.dismiss();
                listener.onCancel();
            }
        });
        popup.setOnDismissListener(new CoffeeHomeFilterDismissListener(this));
        popup.showAsDropDown(anchor);
    }
}
