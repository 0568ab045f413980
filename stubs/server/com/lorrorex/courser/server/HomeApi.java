package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The home screen's part of the backend stand-in: entry config, banners, subjects, course lists
 * (filtered, sorted, paged after the last id held) and the study summary.
 */
final class HomeApi implements BackendServer.Api {

    /** Subject id of the home (recommended) list; 0 or no subject_id means every subject. */
    private static final int RECOMMEND_ID = 100;

    /** Size of the home list's hot and new groups. */
    private static final int GROUP_SIZE = 4;

    /** sort=1 is by watchers; anything else is newest first. */
    private static final int SORT_HOT = 1;

    private static final String[] FILTERS = {"point_id", "sub_point_id", "phase", "video_type"};

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/entries", "/banners", "/subjects", "/subjects/content_filter", "/videos",
                "/study/summary"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.route) {
            case "/entries":
                return entries();
            case "/banners":
                return banners();
            case "/subjects":
                return subjects();
            case "/subjects/content_filter":
                return contentFilter();
            case "/videos":
                return videos(call);
            case "/study/summary":
                call.user();
                return Store.ok();
            default:
                throw new IllegalStateException(call.route);
        }
    }

    /** EntryData: entries of type 0 (main), 1 (footer) and 2 (activity), plus the page style. */
    private JsonObject entries() {
        JsonObject answer = Store.ok();
        JsonArray main = new JsonArray();
        JsonArray footer = new JsonArray();
        for (JsonObject entry : store.list("entries")) {
            int type = entry.get("type").getAsInt();
            if (type == 1) {
                footer.add(entry);
            } else if (type == 2) {
                answer.add("activity_entries", entry);
            } else {
                main.add(entry);
            }
        }
        answer.addProperty("entry_count", main.size());
        answer.add("entries", main);
        answer.add("footer_entries", footer);
        if (!store.list("page_styles").isEmpty()) {
            answer.add("page_style", store.list("page_styles").get(0));
        }
        return answer;
    }

    /** ADData: one frame holding every banner; rpco 404 when there is none. */
    private JsonObject banners() {
        JsonArray ress = new JsonArray();
        for (JsonObject banner : store.list("banners")) {
            JsonObject res = new JsonObject();
            res.add("rsid", banner.get("id"));
            res.add("title", banner.get("title"));
            res.add("ruri", banner.getAsJsonObject("cover").get("url"));
            res.add("furi", banner.get("forward"));
            ress.add(res);
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("fmid", 1);
        frame.add("ress", ress);
        JsonArray frames = new JsonArray();
        frames.add(frame);
        JsonObject body = new JsonObject();
        body.add("frames", frames);
        JsonObject answer = new JsonObject();
        answer.addProperty("rpco", ress.size() == 0 ? 404 : 200);
        answer.addProperty("msg", ress.size() == 0 ? "no banner" : "ok");
        answer.addProperty("tssr", System.currentTimeMillis() / 1000);
        answer.add("body", body);
        return answer;
    }

    private JsonObject subjects() {
        JsonObject answer = Store.ok();
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : store.list("subjects")) {
            subjects.add(subject);
        }
        answer.add("subjects", subjects);
        return answer;
    }

    /** ContentFilter: "all" (id 0) and then the subjects marked is_filter. */
    private JsonObject contentFilter() {
        JsonArray list = new JsonArray();
        list.add(contentSubject(0, "全部"));
        for (JsonObject subject : store.list("subjects")) {
            if (subject.get("is_filter").getAsBoolean()) {
                list.add(contentSubject(subject.get("video_subject_id").getAsInt(),
                        subject.get("video_subject_name").getAsString()));
            }
        }
        JsonObject answer = Store.ok();
        answer.add("video_subjects", list);
        return answer;
    }

    private static JsonObject contentSubject(int id, String name) {
        JsonObject subject = new JsonObject();
        subject.addProperty("video_subject_id", id);
        subject.addProperty("video_subject_name", name);
        return subject;
    }

    /**
     * VideoListData: the courses matching subject_id and the filters (0 = any), sorted, count of
     * them after last_id. The first page of the home list also has the hot, new and suggested groups.
     */
    private JsonObject videos(Call call) {
        int subjectId = call.intParam("subject_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            boolean match = subjectId == 0 || subjectId == RECOMMEND_ID
                    || course.get("video_subject_id").getAsInt() == subjectId;
            for (String filter : FILTERS) {
                int value = call.intParam(filter, 0);
                match &= value == 0 || course.get(filter).getAsInt() == value;
            }
            if (match) {
                found.add(course);
            }
        }
        sort(found, call.intParam("sort", 0));
        int lastId = call.intParam("last_id", 0);
        int from = 0;
        for (int i = 0; lastId != 0 && i < found.size(); i++) {
            if (found.get(i).get("video_id").getAsInt() == lastId) {
                from = i + 1;
            }
        }
        JsonObject answer = Store.ok();
        answer.addProperty("total", found.size());
        answer.add("videos", courses(found.subList(Math.min(from, found.size()),
                Math.min(from + call.intParam("count", 10), found.size()))));
        JsonObject subject = store.find("subjects", "video_subject_id", subjectId);
        if (subject != null) {
            answer.add("subject_name", subject.get("video_subject_name"));
        }
        if (lastId == 0 && (subjectId == 0 || subjectId == RECOMMEND_ID)) {
            List<JsonObject> all = new ArrayList<>(store.list("courses"));
            sort(all, SORT_HOT);
            answer.add("hot_videos", courses(all.subList(0, Math.min(GROUP_SIZE, all.size()))));
            sort(all, 0);
            answer.add("new_videos", courses(all.subList(0, Math.min(GROUP_SIZE, all.size()))));
            List<JsonObject> suggested = new ArrayList<>();
            for (JsonObject course : all) {
                if (course.get("suggest").getAsBoolean()) {
                    suggested.add(course);
                }
            }
            answer.add("editor_suggest", courses(suggested));
        }
        return answer;
    }

    private static void sort(List<JsonObject> courses, final int sort) {
        Collections.sort(courses, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byKey = sort == SORT_HOT
                        ? Integer.compare(b.get("watcher_count").getAsInt(), a.get("watcher_count").getAsInt())
                        : b.get("created").getAsString().compareTo(a.get("created").getAsString());
                return byKey != 0 ? byKey : Integer.compare(b.get("video_id").getAsInt(), a.get("video_id").getAsInt());
            }
        });
    }

    /** Course beans: each course with its subject name and teacher. */
    private JsonArray courses(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject course : list) {
            JsonObject out = course.deepCopy();
            JsonObject subject = store.find("subjects", "video_subject_id", course.get("video_subject_id").getAsInt());
            if (subject != null) {
                out.add("video_subject_name", subject.get("video_subject_name"));
            }
            JsonObject teacher = store.find("teachers", "teacher_id", course.get("teacher_id").getAsInt());
            if (teacher != null) {
                out.add("teacher", teacher);
            }
            array.add(out);
        }
        return array;
    }
}
