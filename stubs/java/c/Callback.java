package c;

import java.io.IOException;

/**
 * Stand-in for OkHttp's Callback under the plain name the feedback upload uses.
 */
public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
