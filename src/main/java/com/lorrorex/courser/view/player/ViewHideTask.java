/*
 * Runnable that hides the view's tipView with GONE, which also frees its layout space.
 */
package com.lorrorex.courser.view.player;

import android.view.View;

class ViewHideTask implements Runnable {
    
    final LivePlayView playView;
    
    ViewHideTask(LivePlayView view) {
        playView = view;
    }
    
    @Override
    public void run() {
        playView.tipView.setVisibility(View.GONE);
    }
}
