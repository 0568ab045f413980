package c;

/**
 * Stand-in for OkHttp's Response under the app's obfuscated name "c.ay", holding the real one.
 */
public final class ay {

    final okhttp3.Response response;

    ay(okhttp3.Response response) {
        this.response = response;
    }

    /** body() */
    public ba h() {
        return new ba.Real(response.body());
    }

    /** newBuilder() */
    public a_2 i() {
        return new a_2(response.newBuilder());
    }

    /** Response.Builder */
    public static final class a_2 {

        private final okhttp3.Response.Builder builder;

        a_2(okhttp3.Response.Builder builder) {
            this.builder = builder;
        }

        /** body(ResponseBody) */
        public a_2 a(ba body) {
            builder.body(ba.real(body));
            return this;
        }

        /** build() */
        public ay a() {
            return new ay(builder.build());
        }
    }
}
