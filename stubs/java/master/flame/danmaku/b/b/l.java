package master.flame.danmaku.b.b;

import java.util.List;

/**
 * Stand-in for the danmaku renderer's collection of items (see {@link c_2}).
 */
public abstract class l {

    public abstract void add(c_2 item);

    /** The items in time order. */
    public abstract List<c_2> items();
}
