package c;

/**
 * Stand-in for OkHttp's Response under the plain name the feedback upload uses, holding the real
 * one.
 */
public final class Response {

    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public okhttp3.ResponseBody body() {
        return response.body();
    }
}
