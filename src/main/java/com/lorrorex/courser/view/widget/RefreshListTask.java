package com.lorrorex.courser.view.widget;

class RefreshListTask implements Runnable {

    final CustomListView view;

    RefreshListTask(CustomListView view){
        this.view = view;
    }

    @Override public void run() {
        // REFRESHING must be set before changeHeaderViewByState reads it. onRefresh runs last.
        this.view.state = CustomListView.REFRESHING;
        this.view.changeHeaderViewByState();
        this.view.onRefresh();
    }
}
