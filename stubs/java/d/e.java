package d;

/**
 * Stand-in for Okio's Buffer under the app's obfuscated name "d.e": holds the real okio.Buffer.
 */
public final class e {

    public final okio.Buffer buffer;

    public e(okio.Buffer buffer) {
        this.buffer = buffer;
    }
}
