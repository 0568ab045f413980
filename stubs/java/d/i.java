package d;

/**
 * Stand-in for Okio's BufferedSource under the app's obfuscated name "d.i", holding the real
 * okio.BufferedSource.
 */
public final class i extends ag {

    public i(okio.BufferedSource source) {
        super(source);
    }
}
