/*
 * Hides the list's pull-to-refresh header by giving it a negative top padding equal to its height,
 * then resets the refresh header.
 */
package com.lorrorex.courser.view.widget;

class ResetPaddingTask implements Runnable {

    final CustomListView view;

    ResetPaddingTask(CustomListView view){
        this.view = view;
    }

    @Override public void run() {
        this.view.headerView.setPadding(0, this.view.headerHeight * (-1), 0, 0);
        this.view.refreshHeader.reset();
    }
}
