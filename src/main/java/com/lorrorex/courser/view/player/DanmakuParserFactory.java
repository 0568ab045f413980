/*
 * Each call to b() builds a fresh master.flame.danmaku.b.b.a.e through createParser, which a
 * subclass can override to return a different instance.
 */
package com.lorrorex.courser.view.player;

class DanmakuParserFactory extends master.flame.danmaku.b.c.a_2 {
    final LivePlayView playView;
    
    DanmakuParserFactory(LivePlayView view) {
        playView = view;
    }

    @Override
    protected master.flame.danmaku.b.b.l b() {
        return createParser();
    }

    protected master.flame.danmaku.b.b.a.e createParser() {
        return new master.flame.danmaku.b.b.a.e();
    }
}
