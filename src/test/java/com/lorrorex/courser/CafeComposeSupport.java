package com.lorrorex.courser;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Cafe tests: read the backend stand-in's answers directly.
 */
public class CafeComposeSupport {

    /** The stand-in's JSON answer to a GET of the url. */
    public static JsonObject get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }
}
