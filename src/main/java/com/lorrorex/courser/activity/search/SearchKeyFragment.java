/*
 * Shows the results for a keyword in its own search box, with a SearchResultListFragment below and
 * an error view over the result area. search opens the parent drawer, writes the keyword into the
 * box and fires the search editor action. The box's handler therefore runs as if the keyboard's
 * search key had been pressed. Results come back as LoadDataCompletedEvent or LoadDataErrorEvent
 * keyed by this class's simple name. Each event picks between the list, an empty state, a generic
 * error and a no-network state.
 */
package com.lorrorex.courser.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.SearchResultListModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.SearchResultData;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 搜索结果页：搜索界面的框搜的关键字填进这里（隐藏的）搜索框来搜，下面是按组排列的结果
 */
public class SearchKeyFragment extends BaseFragment {

    /**
     * Key set on the shared SearchResultListModel before each load; events with other keys are
     * ignored by both handlers.
     */
    private static final String EVENT_KEY = SearchKeyFragment.class.getSimpleName();

    EditText searchEdit;

    View clearButton;

    SearchResultListFragment resultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_search_key, container, false);
        searchEdit = (EditText) content.findViewById(R.id.search_key_edit);
        clearButton = content.findViewById(R.id.search_key_clear);
        searchEdit.setOnEditorActionListener(new SearchKeyEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchKeyTextWatcher(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        // Error view states are placed in the result container, so loading, error and empty states
        // cover the list area.
        initErrorView((ViewGroup) content.findViewById(R.id.search_key_result));
        resultFragment = (SearchResultListFragment) getChildFragmentManager().findFragmentById(R.id.search_key_result_list);
        if (resultFragment == null) {
            resultFragment = new SearchResultListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.search_key_result_list, resultFragment).commit();
        }
        return content;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 打开结果页，把关键字填入搜索框后按搜索处理
     */
    void search(String keyword) {
        ((SearchFragment) getParentFragment()).openResults();
        searchEdit.setText(keyword);
        // Puts the cursor after the last character; for "java" the selection index is 4.
        searchEdit.setSelection(keyword.length());
        // Fires the editor-action listener from code with the search action, the same route a
        // keyboard search takes.
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Posted to the edit's queue so the task runs after the current work, once the text and
        // drawer changes are applied.
        searchEdit.post(new SearchKeyShowKeyboardTask(this));
    }

    void refreshData() {
        SearchResultListModel model = SearchResultListModel.getInstance();
        // The key must be set before loading so the completion event can be matched against
        // EVENT_KEY.
        model.setEventKey(EVENT_KEY);
        model.loadData(null);
    }

    void hideSoftKeyboard() {
        ((InputMethodManager) getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * 出错视图点重试时再搜一次
     */
    @Override
    protected void loadData() {
        // Shows the loading state before the request starts, so a retry gives feedback at once.
        showErrorView(BaseErrorView.ErrorState.Loading);
        refreshData();
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        if (!EVENT_KEY.equals(event.getEventKey())) {
            return;
        }
        SearchResultData data = SearchResultListModel.getInstance().getResult();
        // A missing result, or one whose isSeccuss() is false, shows the generic error;
        // setResultData is skipped, so the list keeps its old rows.
        if (data == null || !data.isSeccuss()) {
            showErrorView(BaseErrorView.ErrorState.Error);
            return;
        }
        // Rows are set even when empty, so a search with zero results clears the previous list
        // before the NoData state covers it.
        resultFragment.setResultData(data);
        if (data.getCurrentSize() == 0) {
            showErrorView(BaseErrorView.ErrorState.NoData);
        } else {
            hideErrorView();
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        if (EVENT_KEY.equals(event.getEventKey())) {
            // Load failures reported for this key show the no-network state.
            showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }
}
