/*
 * Shows every topic of one special module in a list. The module id and title come from the
 * launching intent. loadTopics fetches the module's topic list with a GET request; on success it
 * replaces the shared topics list and notifies the adapter. The error view covers the list with a
 * loading, not-found, no-data or network state. It is hidden only when topics arrive, and its
 * retry callback calls loadTopics again. The request is added under this activity and
 * RequestManager.cancel receives the same activity in onDestroy.
 */
package com.lorrorex.courser.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.MainContentCourse;
import com.lorrorex.courser.model.contact.TopicList;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.course.HomeTopicCard;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠模块的专题页：模块的全部专题，点击打开课程
 */
public class SpecialModuleActivity extends BaseActivity {
    public static final String TITLE_EXTRA = "title";
    public static final String MODULE_ID_EXTRA = "module_id";

    /**
     * Backing list for the adapter. It is changed only inside the response callback, and each
     * change is followed by notifyDataSetChanged, so getCount and getView always see the same
     * contents.
     */
    private final List<MainContentCourse> topics = new ArrayList<MainContentCourse>();

    private BaseErrorView errorView;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView can be cast to HomeTopicCard because this adapter never
            // returns any other view type from getView.
            HomeTopicCard card = convertView != null ? (HomeTopicCard) convertView
                    : new HomeTopicCard(SpecialModuleActivity.this, null);
            card.setTopic(topics.get(position));
            return card;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_module);
        ((HeadBar) findViewById(R.id.special_module_headbar)).setTitle(getIntent().getStringExtra(TITLE_EXTRA));
        ((ListView) findViewById(R.id.special_module_listview)).setAdapter(adapter);
        errorView = (BaseErrorView) findViewById(R.id.special_module_errorview);
        errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
            @Override
            public void onRetry() {
                loadTopics();
            }
        });
        loadTopics();
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancel(this);
        super.onDestroy();
    }

    private void loadTopics() {
        // Each call, including a retry, first switches to the loading state, so an earlier error
        // state does not stay on screen while the request runs.
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        // The module id is put into the URL template with String.format; a missing extra is
        // formatted as the text "null".
        String url = String.format(ApiUrls.SPECIAL_MODULE, getIntent().getStringExtra(MODULE_ID_EXTRA));
        RequestManager.add(new GsonRequest<TopicList>(Request.Method.GET, url, TopicList.class, null,
                new Response.Listener<TopicList>() {
                    @Override
                    public void onResponse(TopicList response) {
                        // A failed status shows NotFound, and a successful reply with a null or
                        // empty special_topics shows NoData. In both cases the topics already in
                        // the list stay untouched.
                        if (!response.isSeccuss()) {
                            errorView.setErrorType(BaseErrorView.ErrorState.NotFound);
                        } else if (response.special_topics == null || response.special_topics.isEmpty()) {
                            errorView.setErrorType(BaseErrorView.ErrorState.NoData);
                        } else {
                            // Clearing before adding makes a later successful load replace the old
                            // topics instead of appending a second copy.
                            topics.clear();
                            topics.addAll(response.special_topics);
                            adapter.notifyDataSetChanged();
                            errorView.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, whether a timeout, a parse error or a server
                        // error, is shown as the NetworkNotAvailable state.
                        errorView.setErrorType(BaseErrorView.ErrorState.NetworkNotAvailable);
                    }
                }), this);
    }
}
