/*
 * Sets shouldPlay and starts playing the chosen LiveUrl's address, reaching the view through the
 * owning callback.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.model.contact.LiveUrl;

class UrlLoadTask implements Runnable {
    final UrlLoadCallback owner;
    final LiveUrl url;
    
    UrlLoadTask(UrlLoadCallback owner, LiveUrl url) {
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public void run() {
        owner.playView.shouldPlay = true;
        owner.playView.startPlay(url.getUrl());
    }
}
