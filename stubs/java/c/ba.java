package c;

import java.io.IOException;

/**
 * Stand-in for OkHttp's ResponseBody under the app's obfuscated name "c.ba". A body the app
 * makes itself is handed to the real OkHttp through {@link #real(ba)}.
 */
public abstract class ba {

    /** contentType() */
    public abstract al a();

    /** contentLength() */
    public abstract long b();

    /** source() */
    public abstract d.i c();

    /** string() */
    public String g() throws IOException {
        return real(this).string();
    }

    static okhttp3.ResponseBody real(ba body) {
        if (body instanceof Real) {
            return ((Real) body).body;
        }
        return okhttp3.ResponseBody.create(al.real(body.a()), body.b(), (okio.BufferedSource) body.c().source);
    }

    /** A body of the real OkHttp. */
    static final class Real extends ba {

        final okhttp3.ResponseBody body;

        Real(okhttp3.ResponseBody body) {
            this.body = body;
        }

        @Override
        public al a() {
            return body.contentType() == null ? null : new al(body.contentType());
        }

        @Override
        public long b() {
            return body.contentLength();
        }

        @Override
        public d.i c() {
            return new d.i(body.source());
        }
    }
}
