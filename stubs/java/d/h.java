package d;

import java.io.IOException;

/**
 * Stand-in for Okio's BufferedSink under the app's obfuscated name "d.h", handing on to the real
 * okio.BufferedSink.
 */
public final class h extends af {

    public h(okio.BufferedSink sink) {
        super(sink);
    }

    public void flush() throws IOException {
        sink.flush();
    }
}
