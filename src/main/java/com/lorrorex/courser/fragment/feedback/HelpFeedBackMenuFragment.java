/*
 * Shows a menu of four feedback categories. Each tap logs an analytics event named for the
 * category and opens the help-feedback screen through CourseNavigator. The screen gets that
 * category's HelpFeedBackFragment type constant, an empty string and -1.
 */
package com.lorrorex.courser.fragment.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 应用反馈菜单
 */
public class HelpFeedBackMenuFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root view itself.
        View rootView = inflater.inflate(R.layout.fragment_help_feed_back_menu, container, false);
        bindClickListeners(rootView);
        return rootView;
    }

    /**
     * Each id bound here has its own case in onClick; a view bound without a matching case would
     * get clicks that do nothing.
     */
    private void bindClickListeners(View root) {
        root.findViewById(R.id.help_feed_back_media).setOnClickListener(this);
        root.findViewById(R.id.help_feed_back_live).setOnClickListener(this);
        root.findViewById(R.id.help_feed_back_commodity).setOnClickListener(this);
        root.findViewById(R.id.help_feed_back_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same pattern, an analytics event and then navigation, and only
        // the event name and type constant differ.
        switch (v.getId()) {
            case R.id.help_feed_back_media://文稿点播
                CourserApplication.getAnalytics().onEvent("Video");
                // Apart from the category type, every branch passes the same empty string and -1
                // to CourseNavigator.
                CourseNavigator.startHelpFeedBack(getHostContext(),HelpFeedBackFragment.TYPE_MEDIA,"",-1);
                break;
            case R.id.help_feed_back_live: //在线直播
                CourserApplication.getAnalytics().onEvent("Live");
                CourseNavigator.startHelpFeedBack(getHostContext(), HelpFeedBackFragment.TYPE_LIVE, "", -1);
                break;
            case R.id.help_feed_back_commodity: //商城商品
                CourserApplication.getAnalytics().onEvent("Goods");
                CourseNavigator.startHelpFeedBack(getHostContext(),HelpFeedBackFragment.TYPE_COMMODITY,"",-1);
                break;
            case R.id.help_feed_back_other: //其他
                CourserApplication.getAnalytics().onEvent("Other");
                CourseNavigator.startHelpFeedBack(getHostContext(), HelpFeedBackFragment.TYPE_OTHER, "", -1);
                break;
        }
    }

}
