package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the danmaku renderer's list collection: keeps the items sorted by time.
 */
public class e extends l {

    private final List<c_2> items = new ArrayList<>();

    @Override
    public synchronized void add(c_2 item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
    }

    @Override
    public synchronized List<c_2> items() {
        return new ArrayList<>(items);
    }
}
