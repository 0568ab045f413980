/*
 * Click listener tied to a LivePlayView; onClick takes no action on any click.
 */
package com.lorrorex.courser.view.player;

import android.view.View;

class ClickListener implements View.OnClickListener {

    final LivePlayView playView;

    ClickListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public void onClick(View v) {
    }

}
