/*
 * Redraws the whole collected-post list whenever a post's voice playback starts or stops, so each
 * row is bound again through getView.
 */
package com.lorrorex.courser.adapter;

import com.lorrorex.courser.view.coffeehouse.PostVoiceView;

class CollectPostVoiceListener implements PostVoiceView.VoicePlayListener {
    final CollectPostAdapter owner;

    CollectPostVoiceListener(CollectPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onVoicePlayChanged(boolean doPlay) {
        owner.notifyDataSetChanged();
    }
}
