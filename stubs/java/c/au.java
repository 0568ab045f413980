package c;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for OkHttp's RequestBody under the app's obfuscated name "c.au". A body the app
 * writes itself is handed to the real OkHttp through {@link #real()}.
 */
public abstract class au {

    /** contentType() */
    public abstract al a();

    /** contentLength() */
    public long b() throws IOException {
        return -1;
    }

    /** writeTo(BufferedSink) */
    public abstract void a(d.h sink) throws IOException;

    /** create(MediaType, File) */
    public static au a(al type, File file) {
        return new Real(okhttp3.RequestBody.create(al.real(type), file));
    }

    okhttp3.RequestBody real() {
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return al.real(a());
            }

            @Override
            public long contentLength() throws IOException {
                return b();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                a(new d.h(sink));
            }
        };
    }

    /** A body of the real OkHttp. */
    static class Real extends au {

        final okhttp3.RequestBody body;

        Real(okhttp3.RequestBody body) {
            this.body = body;
        }

        @Override
        public al a() {
            return body.contentType() == null ? null : new al(body.contentType());
        }

        @Override
        public long b() throws IOException {
            return body.contentLength();
        }

        @Override
        public void a(d.h sink) throws IOException {
            body.writeTo((okio.BufferedSink) sink.sink);
        }

        @Override
        okhttp3.RequestBody real() {
            return body;
        }
    }
}
