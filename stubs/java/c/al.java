package c;

/**
 * Stand-in for OkHttp's MediaType under the app's obfuscated name "c.al", holding the real one.
 */
public final class al {

    final okhttp3.MediaType type;

    al(okhttp3.MediaType type) {
        this.type = type;
    }

    /** parse(String) */
    public static al a(String type) {
        return new al(okhttp3.MediaType.parse(type));
    }

    static okhttp3.MediaType real(al type) {
        return type == null ? null : type.type;
    }
}
