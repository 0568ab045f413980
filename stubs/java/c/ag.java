package c;

/**
 * Stand-in for OkHttp's Headers under the app's obfuscated name "c.ag", holding the real one.
 */
public final class ag {

    final okhttp3.Headers headers;

    private ag(okhttp3.Headers headers) {
        this.headers = headers;
    }

    /** of(String...) */
    public static ag a(String... namesAndValues) {
        return new ag(okhttp3.Headers.of(namesAndValues));
    }
}
