package c;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkHttp's OkHttpClient under the app's obfuscated name "c.an", holding the real one.
 * Interceptors added to {@link #x()} apply to the calls made after.
 */
public final class an {

    private final okhttp3.OkHttpClient client;

    private final List<ak> interceptors = new ArrayList<ak>();

    private an(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /** interceptors() */
    public List<ak> x() {
        return interceptors;
    }

    /** newCall(Request) */
    public k a(as request) {
        okhttp3.OkHttpClient.Builder builder = client.newBuilder();
        for (final ak interceptor : interceptors) {
            builder.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    return interceptor.a(new ak.a_2(chain)).response;
                }
            });
        }
        return new k(builder.build().newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static final class a_2 {

        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        /** connectTimeout(long, TimeUnit) */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout(long, TimeUnit) */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout(long, TimeUnit) */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** build() */
        public an c() {
            return new an(builder.build());
        }
    }
}
