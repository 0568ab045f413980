/*
 * Runs the search screen: a search box above a SearchFragment that shows hot words and history,
 * with results laid over them. onCreate wires the box's editor-action and text-change listeners
 * and the clear and back buttons. It attaches a SearchFragment to search_content only when the
 * fragment manager has none. performSearch hides the keyboard and hands the keyword to that
 * fragment's SearchKeyFragment. While results are showing, the back key clears the search box
 * instead of finishing.
 */
package com.lorrorex.courser.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.ra.R;

/**
 * 搜索：搜索框下面是热门词和搜索历史，搜索后结果盖在上面；清空搜索框回到历史
 */
public class SearchActivity extends BaseActivity {

    /** 关键字（热门词、历史）的点击和删除 */
    public interface KeywordListener {
        void onKeywordSelected(String keyword);

        void onKeywordDeleted(String keyword);
    }

    EditText searchInput;

    View clearButton;

    SearchFragment searchFragment;

    /** 点热门词：填入搜索框并搜索 */
    final KeywordListener hotWordListener = new SearchActivityListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = findViewById(R.id.search_clear);
        searchInput.setOnEditorActionListener(new SearchActivityEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchActivityTextWatcher(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_content);
        // Looked up first so that after recreation the restored fragment is reused rather than a
        // second one being added.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.search_content, searchFragment).commit();
        }
    }

    /**
     * Needs searchFragment's view to exist, because SearchFragment assigns searchKeyFragment only
     * in its onCreateView.
     */
    void performSearch(String keyword) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchFragment.searchKeyFragment.search(keyword);
    }

    void showHistory() {
        searchFragment.showHistory();
    }

    /**
     * 显示结果时返回到历史（清空搜索框）
     */
    @Override
    public void onBackPressed() {
        if (searchFragment.isShowingResult()) {
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }
}
