/*
 * Danmaku callback that keeps a LivePlayView; both overrides of a, with or without the boolean
 * flag, ignore their arguments.
 */
package com.lorrorex.courser.view.player;

class DanmakuEventListener extends master.flame.danmaku.b.b.a.b_2.a_2 {
    final LivePlayView playView;

    DanmakuEventListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public void a(master.flame.danmaku.b.b.c_2 danmaku, boolean fromWorkerThread) {

    }

    @Override
    public void a(master.flame.danmaku.b.b.c_2 danmaku) {

    }

}
