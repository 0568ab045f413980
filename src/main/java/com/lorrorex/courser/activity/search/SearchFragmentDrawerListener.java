/*
 * Drawer listener for the search fragment whose open and close callbacks are both empty, so drawer
 * moves trigger nothing here.
 */
package com.lorrorex.courser.activity.search;

import com.lorrorex.courser.view.shared.CustomDrawerLayout;

class SearchFragmentDrawerListener implements CustomDrawerLayout.DrawerListener {
    final SearchFragment fragment;

    SearchFragmentDrawerListener(SearchFragment p_fragment) {
        this.fragment = p_fragment;
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public void onDrawerOpened() {
    }

}
