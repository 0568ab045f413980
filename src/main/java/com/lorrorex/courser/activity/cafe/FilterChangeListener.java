/*
 * Applies a filter choice to the coffee-house home activity: it stores the type, asks the shared
 * home model to reload data for that type, shows the loading state and retitles the page.
 * Cancelling does nothing.
 */
package com.lorrorex.courser.activity.cafe;

import android.text.TextUtils;

import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.view.filter.CoffeeFilterView;
import com.lorrorex.courser.view.shared.error.BaseErrorView;

/**
 * Filter change listener for Coffee house
 */
class FilterChangeListener implements CoffeeFilterView.FilterListener {
final CafeHomeActivity activity;

    FilterChangeListener(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFilterSelected(String typeId, String description) {
        // A null or empty id becomes "ALLPOST", so the load below never gets an empty type.
        activity.filterType = TextUtils.isEmpty(typeId)?"ALLPOST":typeId;
        CoffeeHouseHomeModel.getInstance().loadVideoData(activity.filterType);
        activity.showErrorView(BaseErrorView.ErrorState.Loading);
        activity.updateTitle(description, false);
    }
}
