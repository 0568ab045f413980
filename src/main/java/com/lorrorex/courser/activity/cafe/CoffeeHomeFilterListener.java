/*
 * Reacts to a filter choice on the home screen. It normalizes the type, stores it with the title
 * on the activity, reloads data for it, updates the title, broadcasts a CoffeeFilterChangeEvent
 * and logs an analytics event. Cancelling does nothing.
 */
package com.lorrorex.courser.activity.cafe;

import android.text.TextUtils;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.CoffeeFilterChangeEvent;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.view.filter.CoffeeFilterView;

import de.greenrobot.event.EventBus;

class CoffeeHomeFilterListener implements CoffeeFilterView.FilterListener {
    final CoffeeHomeActivity activity;

    CoffeeHomeFilterListener(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFilterSelected(String filterType, String filterTitle) {
        String type;//筛选的post id
        // A null or empty filter type becomes "ALLPOST", so all later steps get a non-empty type.
        if (TextUtils.isEmpty(filterType)) {
            type = "ALLPOST";
        } else {
            type = filterType;
        }
        // Stored before loadVideoData because that call and the event below read
        // activity.filterType.
        activity.filterType = type;
        CoffeeHouseHomeModel.getInstance().loadVideoData(activity.filterType);
        // Kept on the activity so CoffeeHomeFilterDismissListener can restore this title when the
        // popup closes.
        activity.filterTitle = filterTitle;
        activity.updateTitle(filterTitle, false, true);
        EventBus.getDefault().post(CoffeeFilterChangeEvent.build(activity.filterType));
        // Drops the first seven characters, so the type must have at least seven. For example,
        // "ALLPOST" has exactly seven, which leaves "" and logs "Filter_".
        type = activity.filterType.substring(7);
        CourserApplication.getAnalytics().onEvent("Filter_" + type);
    }
}
