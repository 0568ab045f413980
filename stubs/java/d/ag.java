package d;

/**
 * Stand-in for Okio's Source under the app's obfuscated name "d.ag"; the real Okio 1.17.2 does
 * the work through the okio.Source held here.
 */
public class ag {

    public okio.Source source;

    public ag(okio.Source source) {
        this.source = source;
    }
}
