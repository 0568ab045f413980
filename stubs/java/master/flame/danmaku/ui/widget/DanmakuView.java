package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import master.flame.danmaku.b.b.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the danmaku renderer's view (DanmakuFlameMaster, kept under the app's obfuscated
 * names, which no library has), plain: the items of its parser's collection whose time lies in the
 * last SHOW_MS before the position given by seekTo are shown, one text line each; the proxy hears
 * of each item shown and released. release() clears what is shown.
 */
public class DanmakuView extends View {

    private static final long SHOW_MS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<c_2> shown = new ArrayList<>();

    private master.flame.danmaku.b.c.a_2 parser;

    private master.flame.danmaku.b.b.a.b_2.a_2 proxy;

    public DanmakuView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void prepare(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.b_2.a_2 proxy) {
        this.parser = parser;
        this.proxy = proxy;
    }

    public void addDanmaku(c_2 item) {
        parser.getDanmakus().add(item);
    }

    public void seekTo(long position) {
        List<c_2> now = new ArrayList<>();
        for (c_2 item : parser.getDanmakus().items()) {
            if (item.time <= position && item.time > position - SHOW_MS) {
                now.add(item);
            }
        }
        for (c_2 item : shown) {
            if (!now.contains(item)) {
                proxy.a(item);
            }
        }
        for (c_2 item : now) {
            if (!shown.contains(item)) {
                proxy.a(item, false);
            }
        }
        shown.clear();
        shown.addAll(now);
        invalidate();
    }

    public void release() {
        shown.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = paint.getTextSize() * 1.4f;
        for (int i = 0; i < shown.size(); i++) {
            canvas.drawText(shown.get(i).text, getPaddingLeft(), line * (i + 1), paint);
        }
    }
}
