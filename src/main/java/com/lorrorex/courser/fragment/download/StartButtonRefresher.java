/*
 * Wraps updateStartButton in a Runnable so event handlers can post it to the fragment's Handler.
 */
package com.lorrorex.courser.fragment.download;

class StartButtonRefresher implements Runnable {

    final DownloadingFragment fragment;

    StartButtonRefresher(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateStartButton();
    }

}
