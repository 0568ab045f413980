package master.flame.danmaku.b.b.a.b_2;

import master.flame.danmaku.b.b.c_2;

/**
 * Stand-in for the danmaku renderer's drawing proxy: told when an item is about to be drawn and
 * when it is released.
 */
public abstract class a_2 {

    public abstract void a(c_2 danmaku, boolean fromWorkerThread);

    public abstract void a(c_2 danmaku);
}
