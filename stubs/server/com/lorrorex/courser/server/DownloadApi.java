package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrorex.courser.handler.ApiUrls;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The downloads' part of the backend stand-in: the ids of the videos that can be downloaded (a
 * signed-in list), their files and their pre-roll ads' files (real bytes, "bytes" long, served at
 * the media pace of {@link Media}, from a range request's offset on) and a video's ad (ADData).
 * Collections: download_videos (video_id, bytes), video_ads (video_id, rsid, title, bytes). A
 * course that can be downloaded gets its file address in the course detail, and its file, only
 * when it is free or the user bought it (CourseApi's purchase check).
 */
public final class DownloadApi implements BackendServer.Api {

    private final Store store;

    DownloadApi(Store store) {
        this.store = store;
    }

    /** Test hook: the server no longer lists the video for download. */
    public static void withdraw(int videoId) {
        Store store = BackendServer.store();
        synchronized (store) {
            store.list("download_videos").remove(store.find("download_videos", "video_id", videoId));
        }
    }

    /**
     * Adds video_download_url, with the session in it, to a course detail when the video can be
     * downloaded and the course is bought (or free).
     */
    static void addDownloadUrl(Store store, JsonObject course, int videoId, String session) {
        if (store.find("download_videos", "video_id", videoId) != null && course.get("bought").getAsBoolean()) {
            course.addProperty("video_download_url", ApiUrls.HOST + "/downloads/" + (session == null ? "guest" : session)
                    + "/video_" + videoId + ".mp4");
        }
    }

    @Override
    public String[] routes() {
        return new String[]{"/videos/ids", "/videos/*/ad", "/downloads/*", "/downloads/*/*"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.route) {
            case "/videos/ids":
                call.user();
                JsonArray ids = new JsonArray();
                for (JsonObject video : store.list("download_videos")) {
                    ids.add(video.get("video_id"));
                }
                JsonObject answer = Store.ok();
                answer.add("videos", ids);
                return answer;
            case "/videos/*/ad":
                return ad(Integer.parseInt(call.part(0)));
            case "/downloads/*":
                return file(call.part(0), null, call.range);
            default:
                return file(call.part(1), store.userOf(call.part(0)), call.range);
        }
    }

    /** ADData: one frame with the video's ad, rpco 404 when it has none. */
    private JsonObject ad(int videoId) {
        JsonObject ad = store.find("video_ads", "video_id", videoId);
        JsonObject answer = new JsonObject();
        answer.addProperty("rpco", ad == null ? 404 : 200);
        if (ad != null) {
            JsonObject res = new JsonObject();
            res.add("rsid", ad.get("rsid"));
            res.add("title", ad.get("title"));
            res.addProperty("ruri", ApiUrls.HOST + "/downloads/ad_" + ad.get("rsid").getAsInt() + ".mp4");
            JsonArray ress = new JsonArray();
            ress.add(res);
            JsonObject frame = new JsonObject();
            frame.add("ress", ress);
            JsonArray frames = new JsonArray();
            frames.add(frame);
            JsonObject body = new JsonObject();
            body.add("frames", frames);
            answer.add("body", body);
        }
        return answer;
    }

    /**
     * video_ID.mp4 or ad_RSID.mp4: the listed number of bytes, from the offset of a range
     * ("bytes=N-", null for the whole file) on; anything else is refused, and so is the video of a
     * paid course the user (null without a session) has not bought.
     */
    private Media file(String name, Integer user, String range) {
        String[] parts = name.replace(".mp4", "").split("_");
        JsonObject item = parts.length != 2 ? null : "video".equals(parts[0])
                ? store.find("download_videos", "video_id", Integer.parseInt(parts[1]))
                : store.find("video_ads", "rsid", Integer.parseInt(parts[1]));
        if (item == null) {
            throw new Call.Refused(404, "no such file");
        }
        JsonObject course = store.find("courses", "video_id", item.get("video_id").getAsInt());
        if ("video".equals(parts[0]) && !CourseApi.bought(store, user, course)) {
            throw new Call.Refused(403, "购买课程后才能下载");
        }
        byte[] bytes = new byte[item.get("bytes").getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return new Media(bytes, range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")));
    }

    /**
     * A file served at the media pace, the system property courser.media.pace in bytes a second
     * (by default 2000, so a course video takes a few seconds): a tenth of it every 100 ms. From an
     * offset, only the rest is served, with its Content-Range (answered 206).
     */
    static final class Media {

        final byte[] bytes;

        /** "bytes FIRST-LAST/TOTAL" when served from an offset, else null. */
        final String contentRange;

        Media(byte[] bytes, int offset) {
            this.bytes = Arrays.copyOfRange(bytes, offset, bytes.length);
            contentRange = offset == 0 ? null : "bytes " + offset + "-" + (bytes.length - 1) + "/" + bytes.length;
        }

        void write(OutputStream out) throws IOException {
            int chunk = Math.max(1, Integer.getInteger("courser.media.pace", 2000) / 10);
            for (int offset = 0; offset < bytes.length; offset += chunk) {
                out.write(bytes, offset, Math.min(chunk, bytes.length - offset));
                out.flush();
                try {
                    Thread.sleep(offset + chunk < bytes.length ? 100 : 0);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        }
    }
}
