package master.flame.danmaku.b.b;

/**
 * Stand-in for the danmaku renderer's item (DanmakuFlameMaster, kept under the app's obfuscated
 * names, which no library has): its text and the time it shows at.
 */
public class c_2 {

    public final String text;

    /** Milliseconds into the video. */
    public final long time;

    public c_2(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
