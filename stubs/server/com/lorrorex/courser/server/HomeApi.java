/*
 * Answers the home-screen routes of an imitated backend from the lists of a shared Store. handle
 * sends each route to a builder that reads store collections, deep-copies courses (adding their
 * subject name and teacher) and returns the JSON answer. Course lists are filtered, then sorted by
 * watcher count or by creation time with video_id as the tie-break, and then paged after last_id.
 * Two routes change the store: each search adds one to its keyword's count in searches, which the
 * hot-word list ranks, and the diamond notice records each user it has been shown to.
 */
package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The home screen's part of the backend stand-in: entry config, banners, subjects, course lists
 * (filtered, sorted, paged after the last id held; a module's list), home modules, filter options,
 * search over course, teacher and live titles with hot words from what was searched, the study
 * summary, the free-diamond notice and the college suggestion.
 */
final class HomeApi implements BackendServer.Api {

    /** Subject id of the home (recommended) list; 0 or no subject_id means every subject. */
    private static final int RECOMMEND_ID = 100;

    /** Size of the home list's hot and new groups. */
    private static final int GROUP_SIZE = 4;

    /** sort=1 is by watchers; anything else is newest first. */
    private static final int SORT_HOT = 1;

    private static final String[] FILTERS = {"point_id", "sub_point_id", "phase", "video_type"};

    /** At most this many hot words and results per search group. */
    private static final int HOT_COUNT = 8;
    private static final int SEARCH_COUNT = 20;

    /** At most this many suggested colleges. */
    private static final int COLLEGE_COUNT = 3;

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/entries", "/banners", "/subjects", "/subjects/content_filter", "/videos",
                "/study/summary", "/modules", "/modules/special", "/videos/filter_options", "/search", "/search/hot",
                "/diamonds/free", "/college/suggest_summary"};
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
                return studySummary(call.user());
            case "/modules":
                return modules();
            case "/modules/special":
                return specialTopics(call.param("module_id"));
            case "/videos/filter_options":
                JsonObject options = store.list("filter_options").get(0).deepCopy();
                options.addProperty("status", 0);
                return options;
            case "/search":
                return search(call.param("keyword"));
            case "/search/hot":
                return hotWords();
            case "/diamonds/free":
                return diamondNotice(call.user());
            case "/college/suggest_summary":
                return collegeSuggestion(call);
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
     * VideoListData: the courses (of module_id, when given) matching subject_id and the filters
     * (0 = any), sorted, count of them after last_id. The first page of the home list also has the
     * hot, new and suggested groups, the lives and the malls.
     */
    private JsonObject videos(Call call) {
        int subjectId = call.intParam("subject_id", 0);
        String moduleId = call.param("module_id");
        JsonObject module = moduleId == null ? null : module(moduleId);
        if (moduleId != null && module == null) {
            return Store.status(6, "no such module");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            boolean match = subjectId == 0 || subjectId == RECOMMEND_ID
                    || course.get("video_subject_id").getAsInt() == subjectId;
            match &= module == null || module.getAsJsonArray("videos").contains(course.get("video_id"));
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
        if (lastId == 0 && module == null && (subjectId == 0 || subjectId == RECOMMEND_ID)) {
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
            answer.add("live_list", array(store.list("lives")));
            answer.add("malls", array(store.list("malls")));
        }
        return answer;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private JsonObject module(String moduleId) {
        for (JsonObject module : store.list("modules")) {
            if (module.get("module_id").getAsString().equals(moduleId)) {
                return module;
            }
        }
        return null;
    }

    /** MainContentList: each module with its courses and lives as MainContentCourse entries. */
    private JsonObject modules() {
        JsonArray modules = new JsonArray();
        for (JsonObject module : store.list("modules")) {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"module_id", "title", "display_special", "card_description"}) {
                out.add(key, module.get(key));
            }
            out.add("content_list", contentList(module));
            modules.add(out);
        }
        JsonObject answer = Store.ok();
        answer.add("videos", modules);
        return answer;
    }

    private JsonArray contentList(JsonObject module) {
        JsonArray list = new JsonArray();
        for (JsonElement element : courses(coursesOf(module))) {
            JsonObject course = element.getAsJsonObject();
            JsonObject entry = course.deepCopy();
            entry.add("module_id", module.get("module_id"));
            if (course.has("teacher")) {
                entry.add("teacher_name", course.getAsJsonObject("teacher").get("teacher_name"));
            }
            list.add(entry);
        }
        if (module.has("lives")) {
            for (JsonObject live : store.list("lives")) {
                if (module.getAsJsonArray("lives").contains(live.get("live_id"))) {
                    JsonObject entry = new JsonObject();
                    entry.add("module_id", module.get("module_id"));
                    entry.addProperty("is_live", true);
                    entry.add("video_id", live.get("video_id"));
                    entry.add("video_title", live.get("live_name"));
                    entry.add("video_cover", live.get("live_cover"));
                    for (String key : new String[]{"teacher_name", "live_status", "live_date", "live_start", "live_end",
                            "left_head", "total_head"}) {
                        entry.add(key, live.get(key));
                    }
                    list.add(entry);
                }
            }
        }
        return list;
    }

    private List<JsonObject> coursesOf(JsonObject module) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            if (module.getAsJsonArray("videos").contains(course.get("video_id"))) {
                list.add(course);
            }
        }
        return list;
    }

    /** TopicList: the topics (courses) of a special module. */
    private JsonObject specialTopics(String moduleId) {
        JsonObject module = module(moduleId);
        if (module == null) {
            return Store.status(6, "no such module");
        }
        JsonArray topics = contentList(module);
        JsonObject answer = Store.ok();
        answer.addProperty("total", topics.size());
        answer.add("special_topics", topics);
        return answer;
    }

    /**
     * SearchResultData: lives whose name, courses whose title and courses whose teacher's name hold
     * the keyword (anchors). Every search counts towards the hot words.
     */
    private JsonObject search(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return Store.status(6, "empty keyword");
        }
        keyword = keyword.trim();
        JsonObject searched = null;
        for (JsonObject item : store.list("searches")) {
            if (item.get("keyword").getAsString().equals(keyword)) {
                searched = item;
            }
        }
        if (searched == null) {
            searched = new JsonObject();
            searched.addProperty("keyword", keyword);
            searched.addProperty("count", 0);
            store.list("searches").add(searched);
        }
        searched.addProperty("count", searched.get("count").getAsInt() + 1);

        JsonArray lives = new JsonArray();
        for (JsonObject live : store.list("lives")) {
            if (lives.size() < SEARCH_COUNT && live.get("live_name").getAsString().contains(keyword)) {
                lives.add(live);
            }
        }
        JsonArray videos = new JsonArray();
        JsonArray anchors = new JsonArray();
        for (JsonElement element : courses(store.list("courses"))) {
            JsonObject course = element.getAsJsonObject();
            if (course.has("teacher")) {
                course.add("teacher_name", course.getAsJsonObject("teacher").get("teacher_name"));
            }
            if (videos.size() < SEARCH_COUNT && course.get("video_title").getAsString().contains(keyword)) {
                videos.add(course);
            }
            if (anchors.size() < SEARCH_COUNT && course.has("teacher_name")
                    && course.get("teacher_name").getAsString().contains(keyword)) {
                JsonObject anchor = course.deepCopy();
                anchor.addProperty("anchor_title", course.getAsJsonObject("teacher").get("teacher_description").getAsString());
                anchors.add(anchor);
            }
        }
        JsonObject answer = Store.ok();
        answer.add("lives", lives);
        answer.add("videos", videos);
        answer.add("anchors", anchors);
        return answer;
    }

    /** SearchHotData: the most searched keywords, most searched first. */
    private JsonObject hotWords() {
        List<JsonObject> searches = new ArrayList<>(store.list("searches"));
        Collections.sort(searches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("count").getAsInt(), a.get("count").getAsInt());
            }
        });
        JsonArray hot = new JsonArray();
        for (int i = 0; i < Math.min(HOT_COUNT, searches.size()); i++) {
            JsonObject word = new JsonObject();
            word.addProperty("id", i + 1);
            word.add("name", searches.get(i).get("keyword"));
            hot.add(word);
        }
        JsonObject answer = Store.ok();
        answer.add("hotSearchs", hot);
        return answer;
    }

    /** StudyInfoSummaryData: the user's studied courses and minutes from the study records. */
    private JsonObject studySummary(int userId) {
        List<Integer> courses = new ArrayList<>();
        int minutes = 0;
        for (JsonObject record : store.list("study_records")) {
            if (record.get("user_id").getAsInt() == userId) {
                minutes += record.get("minutes").getAsInt();
                if (!courses.contains(record.get("video_id").getAsInt())) {
                    courses.add(record.get("video_id").getAsInt());
                }
            }
        }
        JsonObject answer = Store.ok();
        answer.addProperty("course_count", courses.size());
        answer.addProperty("study_minutes", minutes);
        return answer;
    }

    /** GiveDiamonData: the free-diamond notice pops up (out_window) once per user. */
    private JsonObject diamondNotice(int userId) {
        JsonObject answer = store.list("diamond_notice").get(0).deepCopy();
        answer.addProperty("status", 0);
        boolean first = store.find("diamond_notice_shown", "user_id", userId) == null;
        answer.addProperty("out_window", first);
        if (first) {
            JsonObject shown = new JsonObject();
            shown.addProperty("user_id", userId);
            store.list("diamond_notice_shown").add(shown);
        }
        return answer;
    }

    /**
     * RecommendBrief: the colleges of the province (any province when none is given) that admit the
     * subject (0 = any) with a lowest score at most the score, highest first. Status 6 without a score.
     */
    private JsonObject collegeSuggestion(Call call) {
        int score = call.intParam("score", 0);
        if (score <= 0) {
            return Store.status(6, "no score");
        }
        String province = call.param("province") == null ? "" : call.param("province");
        int subject = call.intParam("subject", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject college : store.list("colleges")) {
            if ((province.isEmpty() || college.get("province").getAsString().equals(province))
                    && (subject == 0 || college.get("subject").getAsInt() == 0 || college.get("subject").getAsInt() == subject)
                    && college.get("min_score").getAsInt() <= score) {
                found.add(college);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("min_score").getAsInt(), a.get("min_score").getAsInt());
            }
        });
        JsonArray colleges = new JsonArray();
        for (JsonObject college : found.subList(0, Math.min(COLLEGE_COUNT, found.size()))) {
            colleges.add(String.format(Locale.CHINA, "%s（%d分）", college.get("name").getAsString(),
                    college.get("min_score").getAsInt()));
        }
        JsonObject answer = Store.ok();
        answer.add("colleges", colleges);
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
