package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The teachers' part of the backend stand-in: subjects, teacher lists, a teacher's page with its
 * courses (all/free/paid, default/hottest/newest), fans and album (fans counts are the "follows" that
 * CourseInfoApi keeps), the signed-in teacher's role page with assistants (grant/revoke), editing and deleting
 * its own photos and a mall's course list. A teacher's chat room is its first room in ChatApi's "chat_rooms".
 */
final class TeacherApi implements BackendServer.Api {

    /** Subject ids of the "recommended" and "all" teacher tabs. */
    private static final int RECOMMEND_ID = 5000;
    private static final int ALL_ID = 100;
    private static final int FOLLOWED_ID = 0;

    private static final int ROLE_TEACHER = 1;
    private static final int ROLE_ASSISTANT = 2;

    private static final int STATUS_PARAM = 6;
    private static final int STATUS_OTHER_TEACHER = 32;

    private final Store store;

    TeacherApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/teachers", "/teachers/subjects", "/teachers/page_layout", "/teachers/*",
                "/teachers/*/courses", "/teachers/*/fans", "/teachers/album",
                "/teachers/album/note", "/teachers/album/delete", "/teachers/role", "/teachers/assistants",
                "/malls/*/courses"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.route) {
            case "/teachers":
                return teachers(call);
            case "/teachers/subjects":
                return answer("subjects", array(store.list("teacher_subjects")));
            case "/teachers/page_layout":
                JsonObject layout = store.list("page_layouts").get(0).deepCopy();
                layout.addProperty("status", 0);
                return layout;
            case "/teachers/*":
                return detail(call, teacher(Integer.parseInt(call.part(0))));
            case "/teachers/*/courses":
                return courses(call, "video_count", teacherCourses(Integer.parseInt(call.part(0))));
            case "/teachers/*/fans":
                return fans(call, Integer.parseInt(call.part(0)));
            case "/teachers/album":
                return album(call);
            case "/teachers/album/note":
            case "/teachers/album/delete":
                return editPhoto(call);
            case "/teachers/role":
                return role(call);
            case "/teachers/assistants":
                return assistant(call);
            case "/malls/*/courses":
                return mallCourses(call, store.find("malls", "product_id", Integer.parseInt(call.part(0))));
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = Store.ok();
        answer.add(key, value);
        return answer;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private static int count(Call call, int def) {
        return call.intParam("count", def);
    }

    /** The items of one page: after last_id when given, else from start, else page (from 1). */
    private static <T> List<T> page(Call call, List<T> all, List<Integer> ids, int def) {
        int from = call.intParam("start", (call.intParam("page", 1) - 1) * count(call, def));
        int lastId = call.intParam("last_id", 0);
        if (lastId != 0) {
            from = ids.indexOf(lastId) + 1;
        }
        from = Math.max(0, Math.min(from, all.size()));
        return all.subList(from, Math.min(from + count(call, def), all.size()));
    }

    /** The session's user, or null for a guest. */
    private JsonObject userOrNull(Call call) {
        return call.session() == null ? null : store.find("users", "user_id", call.user());
    }

    private JsonObject teacher(int id) {
        return store.find("teachers", "teacher_id", id);
    }

    private List<Integer> followers(int teacherId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject f : store.list("follows")) {
            if (f.get("teacher_id").getAsInt() == teacherId) {
                ids.add(f.get("user_id").getAsInt());
            }
        }
        return ids;
    }

    private boolean follows(int userId, int teacherId) {
        return followers(teacherId).contains(userId);
    }

    /** A Teacher bean: the teacher with its profile, fans count, course and photo totals, followed. */
    private JsonObject teacherBean(JsonObject teacher, JsonObject user) {
        JsonObject out = teacher.deepCopy();
        int id = teacher.get("teacher_id").getAsInt();
        JsonObject profile = store.find("teacher_profiles", "teacher_id", id);
        if (profile != null) {
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        JsonObject room = store.find("chat_rooms", "teacher_id", id);
        out.addProperty("chat_room_id", room == null ? 0 : room.get("room_id").getAsInt());
        int fans = followers(id).size();
        out.addProperty("fans_count", fans);
        out.addProperty("display_fans_count", fans);
        out.addProperty("video_count", teacherCourses(id).size());
        out.addProperty("photo_total", photos(id).size());
        out.addProperty("followed", user != null && follows(user.get("user_id").getAsInt(), id));
        return out;
    }

    /** TeacherData: the teachers of a subject tab (0: the ones the user follows) by fans, paged. */
    private JsonObject teachers(Call call) {
        int subject = call.intParam("subject_id", ALL_ID);
        JsonObject user = userOrNull(call);
        final List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : store.list("teachers")) {
            JsonObject bean = teacherBean(t, user);
            boolean match = subject == FOLLOWED_ID ? bean.get("followed").getAsBoolean() : subject == ALL_ID
                    || (subject == RECOMMEND_ID ? bean.has("recommend") && bean.get("recommend").getAsBoolean()
                    : t.get("teacher_subject").getAsInt() == subject);
            if (match) {
                found.add(bean);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byFans = Integer.compare(b.get("fans_count").getAsInt(), a.get("fans_count").getAsInt());
                return byFans != 0 ? byFans : Integer.compare(a.get("teacher_id").getAsInt(), b.get("teacher_id").getAsInt());
            }
        });
        JsonObject answer = answer("teachers", array(page(call, found, new ArrayList<Integer>(), 10)));
        answer.addProperty("teacher_total", found.size());
        return answer;
    }

    private JsonObject detail(Call call, JsonObject teacher) {
        if (teacher == null) {
            return Store.status(STATUS_PARAM, "没有这位老师");
        }
        JsonObject out = teacherBean(teacher, userOrNull(call));
        fillPage(out, teacher.get("teacher_id").getAsInt());
        out.addProperty("status", 0);
        return out;
    }

    /** First pages of courses and fans, and the top three fans by contribution. */
    private void fillPage(JsonObject out, int id) {
        List<JsonObject> courses = teacherCourses(id);
        out.add("videos", courseBeans(courses.subList(0, Math.min(10, courses.size()))));
        List<JsonObject> fans = fanBeans(id);
        out.add("fans", array(fans.subList(0, Math.min(20, fans.size()))));
        final List<JsonObject> follows = new ArrayList<>();
        for (JsonObject f : store.list("follows")) {
            if (f.get("teacher_id").getAsInt() == id) {
                follows.add(f);
            }
        }
        Collections.sort(follows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(contribution(b), contribution(a));
            }
        });
        JsonArray top = new JsonArray();
        for (JsonObject f : follows.subList(0, Math.min(3, follows.size()))) {
            top.add(fan(f.get("user_id").getAsInt()));
        }
        out.add("top_fans", top);
    }

    private static int contribution(JsonObject follow) {
        return follow.has("contribution") ? follow.get("contribution").getAsInt() : 0;
    }

    /** A UserProfile bean of a stored user (no phone or password). */
    private static JsonObject profile(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("phone");
        out.remove("password");
        return out;
    }

    /** A follower's profile. */
    private JsonObject fan(int userId) {
        return profile(store.find("users", "user_id", userId));
    }

    private List<JsonObject> fanBeans(int teacherId) {
        List<JsonObject> fans = new ArrayList<>();
        for (int userId : followers(teacherId)) {
            fans.add(fan(userId));
        }
        return fans;
    }

    /** TeacherFansData: followers in follow order, paged by the last user id held. */
    private JsonObject fans(Call call, int teacherId) {
        List<Integer> ids = followers(teacherId);
        JsonObject answer = answer("fans", array(page(call, fanBeans(teacherId), ids, 20)));
        answer.addProperty("video_total", ids.size());
        return answer;
    }

    private List<JsonObject> teacherCourses(int teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.list("courses")) {
            if (c.get("teacher_id").getAsInt() == teacherId) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The courses of type (0 all, 1 free, 2 paid) in sort order (0 as held, 1 most watched, 2
     * newest), paged; the total of the type goes under totalKey.
     */
    private JsonObject courses(Call call, String totalKey, List<JsonObject> all) {
        int type = call.intParam("type", 0);
        final int sort = call.intParam("sort", 0);
        List<JsonObject> found = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : all) {
            boolean free = c.get("video_price").getAsInt() == 0;
            if (type == 0 || (type == 1) == free) {
                found.add(c);
            }
        }
        if (sort != 0) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return sort == 1 ? Integer.compare(b.get("watcher_count").getAsInt(), a.get("watcher_count").getAsInt())
                            : b.get("created").getAsString().compareTo(a.get("created").getAsString());
                }
            });
        }
        for (JsonObject c : found) {
            ids.add(c.get("video_id").getAsInt());
        }
        JsonObject answer = answer("videos", courseBeans(page(call, found, ids, 10)));
        answer.addProperty(totalKey, found.size());
        return answer;
    }

    private JsonObject mallCourses(Call call, JsonObject mall) {
        if (mall == null) {
            return Store.status(STATUS_PARAM, "没有这个商城");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : mall.getAsJsonArray("video_ids")) {
            list.add(store.find("courses", "video_id", id.getAsInt()));
        }
        return courses(call, "total", list);
    }

    /** Course beans with the subject name and the teacher. */
    private JsonArray courseBeans(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject c : list) {
            JsonObject out = c.deepCopy();
            JsonObject subject = store.find("subjects", "video_subject_id", c.get("video_subject_id").getAsInt());
            if (subject != null) {
                out.add("video_subject_name", subject.get("video_subject_name"));
            }
            out.add("teacher", teacher(c.get("teacher_id").getAsInt()));
            array.add(out);
        }
        return array;
    }

    private List<JsonObject> photos(int teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.list("album_photos")) {
            if (p.get("teacher_id").getAsInt() == teacherId) {
                list.add(p);
            }
        }
        return list;
    }

    /** AlbumPhotoDataContainer: a page (from 1) of the teacher's photos. */
    private JsonObject album(Call call) {
        List<JsonObject> photos = photos(call.intParam("teacher_id", 0));
        JsonObject answer = answer("photos", array(page(call, photos, new ArrayList<Integer>(), 12)));
        answer.addProperty("photo_total", photos.size());
        return answer;
    }

    /** The signed-in user as a teacher (role 1), or null. */
    private JsonObject roleTeacher(Call call) {
        JsonObject user = store.find("users", "user_id", call.user());
        return user != null && user.has("role") && user.get("role").getAsInt() == ROLE_TEACHER
                ? teacher(user.get("teacher_id").getAsInt()) : null;
    }

    /** Note edit (note=) or delete of one of the signed-in teacher's own photos. */
    private JsonObject editPhoto(Call call) {
        JsonObject teacher = roleTeacher(call);
        JsonObject photo = store.find("album_photos", "photo_id", call.intParam("photo_id", 0));
        if (teacher == null || photo == null || photo.get("teacher_id").getAsInt() != teacher.get("teacher_id").getAsInt()) {
            return Store.status(STATUS_PARAM, "不是你的照片");
        }
        if (call.route.endsWith("delete")) {
            store.list("album_photos").remove(photo);
        } else {
            photo.addProperty("note", call.param("note"));
        }
        return Store.ok();
    }

    /** TeacherRole: the signed-in teacher's page with its assistants (teacher_id as text). */
    private JsonObject role(Call call) {
        JsonObject teacher = roleTeacher(call);
        if (teacher == null) {
            return Store.status(STATUS_PARAM, "不是老师账号");
        }
        int id = teacher.get("teacher_id").getAsInt();
        JsonObject out = teacherBean(teacher, null);
        fillPage(out, id);
        out.addProperty("teacher_id", String.valueOf(id));
        JsonArray assistants = new JsonArray();
        for (JsonObject u : store.list("users")) {
            if (u.has("role") && u.get("role").getAsInt() == ROLE_ASSISTANT && u.get("teacher_id").getAsInt() == id) {
                assistants.add(profile(u));
            }
        }
        out.add("assistants", assistants);
        out.addProperty("status", 0);
        return out;
    }

    /** grant=1 makes a student the signed-in teacher's assistant, grant=0 revokes its own assistant. */
    private JsonObject assistant(Call call) {
        JsonObject teacher = roleTeacher(call);
        JsonObject user = store.find("users", "user_id", call.intParam("user_id", 0));
        if (teacher == null || user == null) {
            return Store.status(STATUS_PARAM, "参数错误");
        }
        int role = user.has("role") ? user.get("role").getAsInt() : 0;
        int id = teacher.get("teacher_id").getAsInt();
        if (role == ROLE_ASSISTANT && user.get("teacher_id").getAsInt() != id) {
            return Store.status(STATUS_OTHER_TEACHER, "已是其他老师的助教");
        }
        if (call.intParam("grant", 1) == 1) {
            if (role != 0) {
                return Store.status(STATUS_PARAM, "只能设学生为助教");
            }
            user.addProperty("role", ROLE_ASSISTANT);
            user.addProperty("teacher_id", id);
            user.add("teacher_name", teacher.get("teacher_name"));
        } else {
            if (role != ROLE_ASSISTANT) {
                return Store.status(STATUS_PARAM, "不是助教");
            }
            user.addProperty("role", 0);
        }
        return Store.ok();
    }
}
