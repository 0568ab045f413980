package d;

/**
 * Stand-in for the Okio factory class under the app's obfuscated name "d.t".
 */
public final class t {

    private t() {
    }

    /** buffer(Sink) */
    public static h a(af sink) {
        return new h(okio.Okio.buffer(sink.sink));
    }

    /** buffer(Source) */
    public static i a(ag source) {
        return new i(okio.Okio.buffer(source.source));
    }
}
