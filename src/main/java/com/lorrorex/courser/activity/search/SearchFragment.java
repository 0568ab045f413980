/*
 * Shows hot keywords as colored tags and the saved search history in a CustomDrawerLayout; the
 * drawer holds the SearchKeyFragment results and covers them when open. onCreateView inflates the
 * drawer and adds the child SearchKeyFragment if none was restored. It then asks the
 * SearchHotResultListModel singleton for hot words and for the "all" history. Answers arrive on
 * the EventBus as LoadDataCompletedEvent and SearchEvent, and each rebuilds its list on the main
 * thread. The fragment is registered from onCreate to onDestroy, so events can arrive while no
 * view exists, which the null checks on the list views cover.
 */
package com.lorrorex.courser.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.bean.SearchEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.SearchHotResultListModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.contact.SearchHistory;
import com.lorrorex.courser.model.contact.SearchHotData;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.shared.CustomDrawerLayout;
import com.lorrorex.courser.view.widget.ColorTagItem;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 热门词（彩色标签）和搜索历史；搜索结果（searchKeyFragment）在抽屉里盖住它们
 */
public class SearchFragment extends BaseFragment {

    /** 历史按搜索类型保存和通知；这里搜全部（课程、老师、直播） */
    private static final String SEARCH_TYPE = "all";

    /**
     * Event key checked by the LoadDataCompletedEvent handler; completed events carrying any other
     * key are ignored.
     */
    private static final String HOT_EVENT_KEY = "SearchHot";

    SearchKeyFragment searchKeyFragment;

    View historyLayout;

    private CustomDrawerLayout drawer;

    private LinearLayout historyList;

    private LinearLayout hotWords;

    /**
     * Receives taps and delete taps from the history rows built in onEventMainThread(SearchEvent).
     */
    private final SearchActivity.KeywordListener historyListener = new SearchFragmentHistoryListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawer = (CustomDrawerLayout) inflater.inflate(R.layout.fragment_search, container, false);
        drawer.setDrawerListener(new SearchFragmentDrawerListener(this));
        historyLayout = drawer.findViewById(R.id.search_history_layout);
        historyList = (LinearLayout) drawer.findViewById(R.id.search_history_list);
        hotWords = (LinearLayout) drawer.findViewById(R.id.search_hot_words);
        drawer.findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation in a dialog; the listener passed along reacts to the
                // user's answer.
                DialogUtils.dialogMessage(getHostContext(), R.string.search_clear_history,
                        R.string.search_clear_history_message, new SearchFragmentClearHistoryListener(SearchFragment.this));
            }
        });
        searchKeyFragment = (SearchKeyFragment) getChildFragmentManager().findFragmentById(R.id.search_result_container);
        if (searchKeyFragment == null) {
            searchKeyFragment = new SearchKeyFragment();
            getChildFragmentManager().beginTransaction().add(R.id.search_result_container, searchKeyFragment).commit();
        }
        // setEventKey comes before loadData so the completion event can be matched against
        // HOT_EVENT_KEY; history is requested by search type, and the SearchEvent handler compares
        // its key with that type.
        SearchHotResultListModel model = SearchHotResultListModel.getInstance();
        model.setEventKey(HOT_EVENT_KEY);
        model.loadData();
        model.loadHistory(getSearchType());
        return drawer;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getSearchType() {
        return SEARCH_TYPE;
    }

    void openResults() {
        drawer.openDrawer();
    }

    boolean isShowingResult() {
        return drawer.isDrawerOpen();
    }

    /**
     * 关上结果，重新读历史
     */
    void showHistory() {
        drawer.closeDrawer();
        SearchHotResultListModel.getInstance().loadHistory(getSearchType());
    }

    public void onEventMainThread(SearchEvent event) {
        // Events that arrive before onCreateView has built historyList are dropped, as are events
        // whose key is not this search type, "all".
        if (historyList == null || !getSearchType().equals(event.getEventKey())) {
            return;
        }
        // Rebuilt from scratch on every event so repeated loads do not duplicate rows.
        historyList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getHostContext());
        for (final SearchHistory history : event.historySearchs) {
            View row = inflater.inflate(R.layout.item_search_history, historyList, false);
            TextView name = (TextView) row.findViewById(R.id.search_history_name);
            name.setText(history.name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyListener.onKeywordSelected(history.name);
                }
            });
            row.findViewById(R.id.search_history_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyListener.onKeywordDeleted(history.name);
                }
            });
            historyList.addView(row);
        }
        // An empty history hides the whole section; for example, after all entries are cleared, an
        // event with no entries sets it to GONE.
        historyLayout.setVisibility(event.historySearchs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        // Reads the model's current result; nothing changes when the view is not built yet, the
        // key belongs to another load, or the result or its hot list is missing.
        SearchHotData data = SearchHotResultListModel.getInstance().getResult();
        if (hotWords == null || !HOT_EVENT_KEY.equals(event.getEventKey()) || data == null || data.hotSearchs == null) {
            return;
        }
        hotWords.removeAllViews();
        // The same padding goes on all four sides of each tag, taken from the home section padding
        // dimension.
        int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
        for (final SearchHotData.HotSearch word : data.hotSearchs) {
            // ColorTagItem supplies the text shown for the word and a color string that
            // Color.parseColor reads.
            ColorTagItem tag = new ColorTagItem(word.name);
            TextView view = new TextView(getHostContext());
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(Color.parseColor(tag.getColor()));
            view.setText(tag.getTag());
            // The tap goes through the hosting SearchActivity's hotWordListener, so this cast
            // assumes the fragment lives inside SearchActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchActivity) getHostActivity()).hotWordListener.onKeywordSelected(word.name);
                }
            });
            hotWords.addView(view);
        }
    }
}
