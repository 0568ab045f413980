package d;

import java.io.IOException;

/**
 * Stand-in for Okio's ForwardingSource under the app's obfuscated name "d.m": every read the real
 * Okio makes goes through a(e, long), which subclasses override, then on to the delegate.
 */
public class m extends ag {

    private final ag delegate;

    public m(ag delegate) {
        super(null);
        this.delegate = delegate;
        source = new okio.ForwardingSource(delegate.source) {
            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                return a(new e(sink), byteCount);
            }
        };
    }

    /** read(Buffer, long) */
    public long a(e sink, long byteCount) throws IOException {
        return delegate.source.read(sink.buffer, byteCount);
    }
}
