/*
 * When a url is picked from LiveUrlPopup, shows Loading at once and posts a UrlLoadTask to the
 * view's handler, so playback starts on a later pass.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.model.contact.LiveUrl;

class UrlLoadCallback implements LiveUrlPopup.OnUrlSelectedListener {

    final LivePlayView playView;
    
    UrlLoadCallback(LivePlayView view) {
        playView = view;
    }

    @Override
    public void onUrlSelected(final LiveUrl url) {
        playView.updateStateSwitch(LivePlayView.PlayState.Loading);
        playView.getHandler().post(new UrlLoadTask(this, url));
    }
}
