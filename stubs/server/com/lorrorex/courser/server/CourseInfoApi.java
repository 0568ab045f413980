package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.handler.ApiUrls;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * The course page's info, rating and test part of the backend stand-in: per-user course state
 * (likes, dislikes, favourites, test state, the handout's address), teacher follows, ratings and
 * comments, the course test paper marked from the submitted answers, and the handout PDF, served
 * only to a user who bought the course (free courses count as bought).
 * Collections: course_praises, course_criticals, favorites (user_id, video_id), follows (user_id,
 * teacher_id), course_ratings, course_comments, papers, paper_answers, handouts; purchases is read.
 */
final class CourseInfoApi implements BackendServer.Api {

    private static final int STATUS_PARAM = 6;

    private final Store store;

    CourseInfoApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/courses/*/info", "/courses/*/praise", "/courses/*/critical", "/courses/*/collect",
                "/teachers/*/follow", "/courses/*/rating", "/courses/*/comments", "/courses/*/comments/new",
                "/courses/*/paper", "/courses/*/paper/result", "/courses/*/paper/answers", "/courses/*/handout/*/*"};
    }

    @Override
    public Object handle(Call call) {
        int id = Integer.parseInt(call.part(0));
        switch (call.route) {
            case "/courses/*/info":
                return info(call, id);
            case "/courses/*/praise":
                return once(call, "course_praises", id);
            case "/courses/*/critical":
                return once(call, "course_criticals", id);
            case "/courses/*/collect":
                return toggle(call.user(), "favorites", "video_id", id, call.intParam("collect", 0) == 1);
            case "/teachers/*/follow":
                return toggle(call.user(), "follows", "teacher_id", id, call.intParam("follow", 0) == 1);
            case "/courses/*/rating":
                return rate(call.user(), id, call.intParam("grade", 0));
            case "/courses/*/comments":
                return comments(call, id);
            case "/courses/*/comments/new":
                return comment(call, id);
            case "/courses/*/paper":
                return paper(id, null);
            case "/courses/*/paper/result":
                return paper(id, find("paper_answers", call.user(), "video_id", id));
            case "/courses/*/paper/answers":
                return answers(call, id);
            default:
                return handout(id, call.part(1), call.part(2));
        }
    }

    /** The user's item of a collection with key = value, or null. */
    private JsonObject find(String collection, Integer user, String key, int value) {
        for (JsonObject item : store.list(collection)) {
            if (user != null && item.get("user_id").getAsInt() == user && item.get(key).getAsInt() == value) {
                return item;
            }
        }
        return null;
    }

    private int count(String collection, String key, int value) {
        int count = 0;
        for (JsonObject item : store.list(collection)) {
            count += item.get(key).getAsInt() == value ? 1 : 0;
        }
        return count;
    }

    private static JsonObject entry(int user, String key, int value) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user);
        item.addProperty(key, value);
        return item;
    }

    private boolean bought(Integer user, int id) {
        JsonObject course = store.find("courses", "video_id", id);
        return course != null && CourseApi.bought(store, user, course);
    }

    /** The user's state of the course (a guest's is all false), its teacher and the handout address. */
    private JsonObject info(Call call, int id) {
        JsonObject course = store.find("courses", "video_id", id);
        if (course == null) {
            return Store.status(404, "no such course");
        }
        Integer user = call.session() == null ? null : call.user();
        JsonObject answer = Store.ok();
        answer.addProperty("video_id", id);
        answer.addProperty("bought", bought(user, id));
        answer.addProperty("collect", find("favorites", user, "video_id", id) != null);
        answer.addProperty("praised", find("course_praises", user, "video_id", id) != null);
        answer.addProperty("criticaled", find("course_criticals", user, "video_id", id) != null);
        answer.addProperty("user_praise", count("course_praises", "video_id", id));
        answer.addProperty("user_critical", count("course_criticals", "video_id", id));
        JsonObject answers = find("paper_answers", user, "video_id", id);
        answer.addProperty("tested", answers != null);
        answer.addProperty("marked", answers != null && answers.get("marked").getAsBoolean());
        JsonObject handout = store.find("handouts", "video_id", id);
        if (handout != null) {
            answer.addProperty("download_url", ApiUrls.HOST + "/courses/" + id + "/handout/"
                    + (user == null ? "guest" : call.session()) + "/" + handout.get("file_name").getAsString());
        }
        int teacherId = course.get("teacher_id").getAsInt();
        JsonObject teacher = store.find("teachers", "teacher_id", teacherId).deepCopy();
        int fans = count("follows", "teacher_id", teacherId);
        teacher.addProperty("followed", find("follows", user, "teacher_id", teacherId) != null);
        teacher.addProperty("fans_count", fans);
        teacher.addProperty("display_fans_count", fans);
        JsonArray videos = new JsonArray();
        for (JsonObject other : store.list("courses")) {
            if (other.get("teacher_id").getAsInt() == teacherId) {
                videos.add(other);
            }
        }
        teacher.add("videos", videos);
        answer.add("teacher", teacher);
        return answer;
    }

    /** A like or dislike: once per user and course, status 6 the second time. */
    private JsonObject once(Call call, String collection, int id) {
        int user = call.user();
        if (find(collection, user, "video_id", id) != null) {
            return Store.status(STATUS_PARAM, "已经评价过了");
        }
        store.list(collection).add(entry(user, "video_id", id));
        return Store.ok();
    }

    /** Adds (on) or removes the user's item; adding twice keeps one. */
    private JsonObject toggle(int user, String collection, String key, int value, boolean on) {
        JsonObject item = find(collection, user, key, value);
        if (on && item == null) {
            store.list(collection).add(entry(user, key, value));
        } else if (!on && item != null) {
            store.list(collection).remove(item);
        }
        return Store.ok();
    }

    /** The user's grade of the course (1 good, 2 middle, 3 bad) replaces the earlier one. */
    private JsonObject rate(int user, int id, int grade) {
        if (grade < 1 || grade > 3) {
            return Store.status(STATUS_PARAM, "评分不对");
        }
        JsonObject rating = find("course_ratings", user, "video_id", id);
        if (rating == null) {
            rating = entry(user, "video_id", id);
            store.list("course_ratings").add(rating);
        }
        rating.addProperty("grade", grade);
        return Store.ok();
    }

    /** CommentInfoData: the rating summary and one page (from 1) of comments, newest first. */
    private JsonObject comments(Call call, int id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.list("course_comments")) {
            if (comment.get("video_id").getAsInt() == id) {
                found.add(comment);
            }
        }
        Collections.reverse(found);
        int[] grades = new int[4];
        for (JsonObject rating : store.list("course_ratings")) {
            if (rating.get("video_id").getAsInt() == id) {
                grades[rating.get("grade").getAsInt()]++;
            }
        }
        int rated = grades[1] + grades[2] + grades[3];
        int count = call.intParam("count", 10);
        int from = Math.min((Math.max(call.intParam("page", 1), 1) - 1) * count, found.size());
        JsonArray page = new JsonArray();
        for (JsonObject comment : found.subList(from, Math.min(from + count, found.size()))) {
            page.add(comment);
        }
        Integer user = call.session() == null ? null : call.user();
        JsonObject answer = Store.ok();
        answer.addProperty("total", found.size());
        answer.addProperty("allCount", found.size());
        answer.addProperty("goodCount", grades[1]);
        answer.addProperty("midCount", grades[2]);
        answer.addProperty("badCount", grades[3]);
        answer.addProperty("comment_rate", rated == 0 ? 0f : grades[1] / (float) rated);
        answer.addProperty("commented", find("course_comments", user, "video_id", id) != null ? 1 : 0);
        answer.add("comments", page);
        return answer;
    }

    /** CourseEvaluateReplyData: a new comment with its grade, which also becomes the user's rating. */
    private JsonObject comment(Call call, int id) {
        int user = call.user();
        String content = call.param("content");
        int grade = call.intParam("grade", 0);
        if (content == null || content.trim().isEmpty() || grade < 1 || grade > 3) {
            return Store.status(STATUS_PARAM, "评价内容不能为空");
        }
        rate(user, id, grade);
        JsonObject profile = store.find("users", "user_id", user);
        JsonObject comment = entry(user, "video_id", id);
        int commentId = 1;
        for (JsonObject other : store.list("course_comments")) {
            commentId = Math.max(commentId, other.get("comment_id").getAsInt() + 1);
        }
        comment.addProperty("comment_id", commentId);
        comment.addProperty("user_name", profile == null ? "用户" + user : profile.get("user_name").getAsString());
        comment.addProperty("grade", grade);
        comment.addProperty("comment_content", content.trim());
        comment.addProperty("comment_time", System.currentTimeMillis() / 1000);
        store.list("course_comments").add(comment);
        JsonObject answer = Store.ok();
        answer.addProperty("comment_id", commentId);
        return answer;
    }

    /**
     * QuestionPaper: the course's questions; with the user's answers (the result) each question has
     * the answer given and, for a choice question, the right answer and whether it was right.
     */
    private JsonObject paper(int id, JsonObject answers) {
        JsonObject paper = store.find("papers", "video_id", id);
        if (paper == null) {
            return Store.status(404, "no paper");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement element : paper.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            question.remove("right_answer");
            JsonObject given = answers == null ? null : given(answers.getAsJsonArray("answers"), question.get("question_id").getAsInt());
            if (given != null) {
                JsonElement userAnswer = given.get("user_answer");
                question.add(userAnswer != null && userAnswer.isJsonObject() ? "user_answer_image" : "user_answer", userAnswer);
                if (given.has("right_answer")) {
                    question.add("right_answer", given.get("right_answer"));
                    question.add("is_right", given.get("is_right"));
                }
            }
            questions.add(question);
        }
        JsonObject answer = Store.ok();
        answer.add("questions", questions);
        return answer;
    }

    private static JsonObject given(JsonArray answers, int questionId) {
        for (JsonElement element : answers) {
            if (element.getAsJsonObject().get("question_id").getAsInt() == questionId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The answers (Base64 of a JSON array of question_id and user_answer) replace the user's earlier
     * ones. Choice questions are marked at once; the paper is marked when no image answer waits for
     * the teacher.
     */
    private JsonObject answers(Call call, int id) {
        int user = call.user();
        JsonObject paper = store.find("papers", "video_id", id);
        String encoded = call.param("answers");
        if (paper == null || encoded == null) {
            return Store.status(STATUS_PARAM, "没有答案");
        }
        JsonArray sent = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8))
                .getAsJsonArray();
        JsonArray marked = new JsonArray();
        boolean allMarked = true;
        for (JsonElement element : paper.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject given = given(sent, question.get("question_id").getAsInt());
            if (given == null || !given.has("user_answer")) {
                continue;
            }
            JsonObject result = given.deepCopy();
            if (question.has("right_answer")) {
                result.add("right_answer", question.get("right_answer"));
                result.addProperty("is_right", sorted(given.get("user_answer")).equals(sorted(question.get("right_answer"))));
            } else {
                allMarked = false;
            }
            marked.add(result);
        }
        JsonObject answers = find("paper_answers", user, "video_id", id);
        if (answers == null) {
            answers = entry(user, "video_id", id);
            store.list("paper_answers").add(answers);
        }
        answers.add("answers", marked);
        answers.addProperty("marked", allMarked);
        return Store.ok();
    }

    private static List<String> sorted(JsonElement letters) {
        List<String> list = new ArrayList<>();
        if (letters.isJsonArray()) {
            for (JsonElement letter : letters.getAsJsonArray()) {
                list.add(letter.getAsString());
            }
        }
        Collections.sort(list);
        return list;
    }

    /** The handout as a PDF with its number of pages; HTTP 403 unless the session's user bought the course. */
    private Object handout(int id, String sessionId, String fileName) {
        JsonObject handout = store.find("handouts", "video_id", id);
        Integer user = store.userOf(sessionId);
        if (handout == null || !handout.get("file_name").getAsString().equals(fileName)) {
            return Store.status(404, "no such file");
        }
        if (user == null || !bought(user, id)) {
            throw new Call.Refused(403, "购买课程后才能下载讲义");
        }
        int pages = handout.get("pages").getAsInt();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 3).append(" 0 R ");
        }
        pdf.append("] /Count ").append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n");
        }
        pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
