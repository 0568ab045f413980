package c;

import java.io.IOException;

/**
 * Stand-in for OkHttp's Callback under the app's obfuscated name "c.l".
 */
public interface l {

    /** onFailure(Call, IOException) */
    void a(k call, IOException e);

    /** onResponse(Call, Response) */
    void a(k call, ay response) throws IOException;
}
