package c;

import java.io.IOException;

/**
 * Stand-in for OkHttp's Interceptor under the app's obfuscated name "c.ak".
 */
public interface ak {

    /** intercept(Chain) */
    ay a(a_2 chain) throws IOException;

    /** Interceptor.Chain, holding the real one. */
    final class a_2 {

        private final okhttp3.Interceptor.Chain chain;

        a_2(okhttp3.Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request() */
        public as a() {
            return new as(chain.request());
        }

        /** proceed(Request) */
        public ay a(as request) throws IOException {
            return new ay(chain.proceed(request.request));
        }
    }
}
