package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.l;

/**
 * Stand-in for the danmaku renderer's parser: b() builds the collection, once, on first use.
 */
public abstract class a_2 {

    private l danmakus;

    protected abstract l b();

    public synchronized l getDanmakus() {
        if (danmakus == null) {
            danmakus = b();
        }
        return danmakus;
    }
}
