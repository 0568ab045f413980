package com.lorrorex.courser;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.server.BackendServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Cafe tests: sign a seed user in and read the backend stand-in's answers directly.
 */
public class CafeComposeSupport {

    /** Signs the user in on the stand-in and in the app; returns the session id. */
    public static String signIn(int userId, String name) {
        UserProfile profile = new UserProfile();
        profile.user_id = String.valueOf(userId);
        profile.user_name = name;
        profile.session_id = BackendServer.store().signIn(userId);
        SignInUser.getInstance().setUserProfile(profile);
        return profile.session_id;
    }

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
