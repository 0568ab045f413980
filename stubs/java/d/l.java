package d;

import java.io.IOException;

/**
 * Stand-in for Okio's ForwardingSink under the app's obfuscated name "d.l": every write the real
 * Okio makes goes through a_(e, long), which subclasses override, then on to the delegate.
 */
public class l extends af {

    private final af delegate;

    public l(af delegate) {
        super(null);
        this.delegate = delegate;
        sink = new okio.ForwardingSink(delegate.sink) {
            @Override
            public void write(okio.Buffer source, long byteCount) throws IOException {
                a_(new e(source), byteCount);
            }
        };
    }

    /** write(Buffer, long) */
    public void a_(e source, long byteCount) throws IOException {
        delegate.sink.write(source.buffer, byteCount);
    }
}
