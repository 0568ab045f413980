/*
 * Lists posts of one type from the shared CoffeeHouseHomeModel, reusing NewPostFragment's list
 * adapter. The filter popup opens once the head bar setup has gone through the message queue. A
 * chosen type goes to FilterChangeListener, and the arrow after the title shows whether the popup
 * is open. Load results arrive as EventBus events keyed by the model's class name. They drive the
 * list, its load-more state and an error view covering the loading, empty, error and offline
 * states. Because the model is shared, leaving with a type other than all reloads the model with
 * all types.
 */
package com.lorrorex.courser.activity.cafe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.PostListData;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.NewMsgDBUtils;
import com.lorrorex.courser.view.filter.CoffeeFilterView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 按类型筛选的帖子列表：打开时先弹出类型选择，标题和“筛选”都能再选；带回到顶部、我的咖啡屋（有新消息时带红点）和发帖
 */
public class CafeHomeActivity extends BaseActivity {

    /**
     * Events from the model carry its class's simple name, and this is how the screen tells its
     * own loads apart.
     */
    private static final String EVENT_KEY = CoffeeHouseHomeModel.class.getSimpleName();

    HeadBar headBar;

    CustomListView listView;

    NewPostFragment.PostListAdapter adapter;

    View toTopButton;

    View myBadgeView;

    String filterType = CoffeeHouseHomeModel.FILTER_ALL;

    /** 离开时的位置，回来时恢复；-1为不恢复 */
    int savedPosition = -1;

    /** 不在前台时列表有变，回来时重新加载 */
    boolean listNeedsReset;

    private BaseErrorView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cafe_home);
        headBar = (HeadBar) findViewById(R.id.coffeehouse_home_headbar);
        headBar.setOnHeadBarClickListener(new HomeHeadBarListener(this));
        listView = (CustomListView) findViewById(R.id.cafe_home_list);
        toTopButton = findViewById(R.id.coffeehouse_to_top_btn);
        myBadgeView = findViewById(R.id.coffeehouse_home_my_badge);
        HomeClickListener clickListener = new HomeClickListener(this);
        // One HomeClickListener instance serves all four buttons.
        for (int id : new int[]{R.id.coffeehouse_home_headbar_filter_container, R.id.coffeehouse_home_headbar_my_container,
                R.id.coffeehouse_to_top_btn, R.id.coffeehouse_add_btn}) {
            findViewById(id).setOnClickListener(clickListener);
        }
        errorView = new DefaultErrorView(this);
        errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
            @Override
            public void onRetry() {
                resetList();
            }
        });
        ((ViewGroup) findViewById(R.id.cafe_home_content)).addView(errorView);
        adapter = new NewPostFragment.PostListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new HomeScrollListener(this));
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView list) {
                CoffeeHouseHomeModel.getInstance().loadVideoData(filterType);
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                return CoffeeHouseHomeModel.getInstance().hasMore();
            }

            @Override
            public void onLoadMore() {
                CoffeeHouseHomeModel.getInstance().loadDataMore();
            }
        });
        EventBus.getDefault().register(this);
        // The title starts as the all-types label with the arrow down. The posted runnable then
        // flips the arrow up and opens the popup, after the current setup has run.
        updateTitle(getString(R.string.coffeehouse_filter_all), false);
        resetList();
        headBar.post(new Runnable() {
            @Override
            public void run() {
                updateTitle(null, true);
                showFilterPopup(headBar.getTitleTextView());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        myBadgeView.setVisibility(NewMsgDBUtils.haveNewMessage() ? View.VISIBLE : View.GONE);
        listView.post(new HomeAdapterUpdater(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved so the list can return to the first visible row when the screen comes back.
        savedPosition = listView.getFirstVisiblePosition();
    }

    /**
     * 离开时把共用的列表恢复成全部类型
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only a non-default type needs the reset; for all types the model already holds the right
        // list.
        if (!CoffeeHouseHomeModel.FILTER_ALL.equals(filterType)) {
            CoffeeHouseHomeModel.getInstance().loadVideoData(CoffeeHouseHomeModel.FILTER_ALL);
        }
        super.onDestroy();
    }

    /**
     * 按当前类型从第一页重新加载
     */
    void resetList() {
        // Clearing the flag here means a change already noted does not cause a second reload
        // later.
        listNeedsReset = false;
        showErrorView(BaseErrorView.ErrorState.Loading);
        CoffeeHouseHomeModel.getInstance().loadVideoData(filterType);
    }

    void showErrorView(BaseErrorView.ErrorState state) {
        errorView.setErrorType(state);
    }

    /**
     * 标题：title为null时不改文字；opened时筛选箭头朝上
     */
    void updateTitle(String title, boolean opened) {
        if (title != null) {
            headBar.setTitle(title);
        }
        // Strips a trailing arrow before adding the new one so arrows never pile up: "All ▾" with
        // opened true becomes "All ▴".
        String text = headBar.getTitleTextView().getText().toString().replaceAll(" [▾▴]$", "");
        headBar.setTitle(text + (opened ? " ▴" : " ▾"));
    }

    /**
     * 在anchor下弹出类型筛选
     */
    void showFilterPopup(View anchor) {
        CoffeeFilterView filterView = new CoffeeFilterView(this, filterType);
        // Focusable and sized to match its parent, so the filter view fills the space below the
        // anchor and the popup can be dismissed with back.
        final PopupWindow popup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        final FilterChangeListener listener = new FilterChangeListener(this);
        // Both selection and cancel dismiss the popup first; cancel also turns the arrow back down
        // before the listener is told.
        filterView.setFilterListener(new CoffeeFilterView.FilterListener() {
            @Override
            public void onFilterSelected(String type, String title) {
                popup.dismiss();
                listener.onFilterSelected(type, title);
            }

            @Override
            public void onCancel() {
                popup.dismiss();
                updateTitle(null, false);
                listener.onCancel();
            }
        });
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.showAsDropDown(anchor);
    }

    public void onEvent(LoadDataCompletedEvent event) {
        if (!EVENT_KEY.equals(event.getEventKey())) {
            return;
        }
        listView.onRefreshComplete();
        CoffeeHouseHomeModel model = CoffeeHouseHomeModel.getInstance();
        PostListData data = model.getResult();
        // Stops when CommonResponseHandler handles the status; a null result is still passed to
        // the adapter.
        if (data != null && CommonResponseHandler.handleStatus(this, data.status, data.error_info)) {
            return;
        }
        adapter.setData(data);
        listView.setHas(model.hasMore() ? 1 : 0);
        // An empty model shows the no-data state; otherwise the error view is hidden completely.
        if (model.isEmpty()) {
            showErrorView(BaseErrorView.ErrorState.NoData);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public void onEvent(LoadDataErrorEvent event) {
        if (!EVENT_KEY.equals(event.getEventKey())) {
            return;
        }
        listView.onRefreshComplete();
        listView.setHas(0);
        // An error replaces the content only when nothing is listed, with the state chosen by
        // connectivity; with posts already shown, the list stays and just stops offering more.
        if (CoffeeHouseHomeModel.getInstance().isEmpty()) {
            showErrorView(NetworkUtils.isConnected(this) ? BaseErrorView.ErrorState.Error
                    : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    public void onEventMainThread(RefreshDataEvent event) {
        if (NewPostFragment.class.getSimpleName().equals(event.getEventKey())) {
            listNeedsReset = true;
        }
    }

    public void onEventMainThread(MyMsgRedPointUpdateEvent event) {
        myBadgeView.setVisibility(NewMsgDBUtils.haveNewMessage() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(DeletePostEvent event) {
        PostListData data = CoffeeHouseHomeModel.getInstance().getResult();
        // post_total drops only if the post was actually in the loaded list, so deleting a post
        // that isn't listed leaves the count unchanged.
        if (data != null && data.posts != null && data.posts.remove(event.post)) {
            data.post_total--;
        }
        listView.post(new HomeNotifyRunnable(this));
    }
}
