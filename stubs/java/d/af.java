package d;

/**
 * Stand-in for Okio's Sink under the app's obfuscated name "d.af"; the real Okio 1.17.2 does the
 * work through the okio.Sink held here.
 */
public class af {

    public okio.Sink sink;

    public af(okio.Sink sink) {
        this.sink = sink;
    }
}
