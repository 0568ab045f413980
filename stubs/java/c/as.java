package c;

/**
 * Stand-in for OkHttp's Request under the app's obfuscated name "c.as", holding the real one.
 */
public final class as {

    final okhttp3.Request request;

    as(okhttp3.Request request) {
        this.request = request;
    }

    /** Request.Builder */
    public static final class a_2 {

        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        /** url(String) */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** post(RequestBody) */
        public a_2 a(au body) {
            builder.post(body.real());
            return this;
        }

        /** build() */
        public as d() {
            return new as(builder.build());
        }
    }
}
