/*
 * Lists search results in one ListView that uses the platform two-line item layout. setResultData
 * replaces the rows with SearchResultData.getAllData(), a flat list where Tag rows naming a group
 * sit among live, video and teacher entries. getView picks the two texts by each row's runtime
 * type. A tap turns the row into a Course with only video_id and video_title filled and opens it
 * through CourseNavigator; Tag rows give null and the tap is ignored.
 */
package com.lorrorex.courser.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.SearchAnchors;
import com.lorrorex.courser.model.contact.SearchLives;
import com.lorrorex.courser.model.contact.SearchResultData;
import com.lorrorex.courser.model.contact.SearchVideos;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表：直播、课程、老师的课程三组，各有组名；点一项打开它的课程
 */
public class SearchResultListFragment extends Fragment {

    /**
     * Backing list for the adapter; it changes only in setResultData, which then calls
     * notifyDataSetChanged.
     */
    private final List<ContractBase> rows = new ArrayList<ContractBase>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public ContractBase getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; rows carry no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is given; every row uses the same layout, so any
            // convertView fits.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            TextView title = (TextView) view.findViewById(android.R.id.text1);
            TextView info = (TextView) view.findViewById(android.R.id.text2);
            ContractBase row = getItem(position);
            if (row instanceof SearchResultData.Tag) {
                String name = ((SearchResultData.Tag) row).name;
                // Tag names map to group titles: LIVES and VIDEOS get their own strings, and any
                // other name gets the anchors title.
                title.setText(SearchResultData.LIVES.equals(name) ? R.string.search_group_lives
                        : SearchResultData.VIDEOS.equals(name) ? R.string.search_group_videos : R.string.search_group_anchors);
                // Cleared because a recycled view may still show a previous row's second line.
                info.setText(null);
            } else if (row instanceof SearchLives) {
                title.setText(((SearchLives) row).live_name);
                info.setText(((SearchLives) row).live_date);
            } else if (row instanceof SearchVideos) {
                title.setText(((SearchVideos) row).video_title);
                info.setText(((SearchVideos) row).teacher_name);
            } else {
                title.setText(((SearchAnchors) row).video_title);
                info.setText(((SearchAnchors) row).teacher_name);
            }
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes rows directly because no header views are added to the
                // list.
                Course course = toCourse(rows.get(position));
                if (course != null) {
                    CourseNavigator.openCourse(getActivity(), course);
                }
            }
        });
        return listView;
    }

    void setResultData(SearchResultData data) {
        rows.clear();
        // Called from SearchKeyFragment only after its null and success checks on data.
        rows.addAll(data.getAllData());
        adapter.notifyDataSetChanged();
    }

    /**
     * 一项结果对应的课程；组名返回null
     */
    private static Course toCourse(ContractBase row) {
        // Live rows use live_name as the title, while video and anchor rows use video_title; for
        // example, a SearchLives row gives a Course with its video_id and its live_name.
        Course course = new Course();
        if (row instanceof SearchLives) {
            course.video_id = ((SearchLives) row).video_id;
            course.video_title = ((SearchLives) row).live_name;
        } else if (row instanceof SearchVideos) {
            course.video_id = ((SearchVideos) row).video_id;
            course.video_title = ((SearchVideos) row).video_title;
        } else if (row instanceof SearchAnchors) {
            course.video_id = ((SearchAnchors) row).video_id;
            course.video_title = ((SearchAnchors) row).video_title;
        } else {
            return null;
        }
        return course;
    }
}
