package c;

import java.io.IOException;

/**
 * Stand-in for OkHttp's Call under the app's obfuscated name "c.k", holding the real one.
 */
public final class k {

    private final okhttp3.Call call;

    k(okhttp3.Call call) {
        this.call = call;
    }

    /** enqueue(Callback): the answer comes on OkHttp's thread. */
    public void a(final l callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.a(k.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                callback.a(k.this, new ay(response));
            }
        });
    }

    /** enqueue with the plain-named Callback the feedback upload uses. */
    public void a(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(new Call(c), e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                callback.onResponse(new Call(c), new Response(response));
            }
        });
    }
}
