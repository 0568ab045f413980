package com.lorrorex.courser.view.widget;

class RefreshListTask implements Runnable {

    final CustomListView view;

    RefreshListTask(CustomListView view){
        this.view = view;
    }

    @Override public void run() {
        // state 3 must be set before changeHeaderViewByState reads it. onRefresh runs last.
        this.view.state = 3;
        this.view.changeHeaderViewByState();
        this.view.onRefresh();
    }
}
