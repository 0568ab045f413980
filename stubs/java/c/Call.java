package c;

/**
 * Stand-in for OkHttp's Call under the plain name the feedback upload uses, holding the real one.
 */
public final class Call {

    final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }
}
