/*
 * Head-bar handler for the coffee-house home screen. A title tap opens the filter popup, Left and
 * Back finish the screen, and other actions are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.HeadBar;

class CoffeeHomeHeadBarListener implements HeadBar.HeadBarListener {
    final CoffeeHomeActivity activity;

    CoffeeHomeHeadBarListener(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction headbaraction) {
        switch (headbaraction) {
            case TITLE:
                // The popup opens only when filters exist and tab 0 is selected. Otherwise a title
                // tap does nothing. Calling updateTitle with null before showing lets the dismiss
                // listener put back filterTitle later.
                if (activity.filterList.size() != 0 && activity.selectedTab == 0) {
                    activity.updateTitle(null, true, true);
                    activity.showFilterView(activity.filterAnchor);
                    break;
                }
                break;
            case Left:
            case Back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
