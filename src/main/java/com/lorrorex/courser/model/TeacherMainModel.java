/*
 * Caches teacher detail objects through DetailBaseModel, keyed by teacher id, and loads further
 * pages of a teacher's courses, fans, posts and album photos with Volley GsonRequests queued
 * through RequestManager. One process-wide instance is reached through getInstance and is swapped
 * out by reset. Each load puts a key built from its kind and the teacher id into loadingStates and
 * refuses to start while that key is present; its success and error callbacks both remove the key.
 * Results are merged into the cached Teacher or the shared postData and then announced on the
 * default EventBus, so screens react to those events rather than to return values.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.LoadTeacherAlbumMoreErrorEvent;
import com.lorrorex.courser.bean.LoadTeacherAlbumMoreEvent;
import com.lorrorex.courser.bean.LoadTeacherCourseMoreEvent;
import com.lorrorex.courser.bean.LoadTeacherFansMoreEvent;
import com.lorrorex.courser.bean.LoadTeacherPostMoreEvent;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.DetailBaseModel;
import com.lorrorex.courser.model.contact.AlbumPhotoDataContainer;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostListData;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherCourseData;
import com.lorrorex.courser.model.contact.TeacherFansData;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeacherMainModel extends DetailBaseModel<Teacher> {
    /**
     * Keys such as "KEY_COURSE_MORE_7" or "KEY_DATA_7" mark requests still in flight. Every add is
     * preceded by a contains check on the same key, so a key is present at most once and a single
     * remove clears it.
     */
    private List<String> loadingStates = new ArrayList<String>();

    /**
     * Page number sent in the album URL. loadTeacherAlbum sets it to 1, and it grows by one after
     * each successful page for a cached teacher.
     */
    private int albumCurrPage;
    /**
     * A single post list for the whole model, not keyed by teacher id. onLoadPostMoreCompleted
     * fills or extends it, and isHasTeacherPostMore and getPostMoreAPIUrl read it.
     */
    PostListData postData;

    private TeacherMainModel() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * initial instance is created lazily and only once.
     */
    private static class TeacherMainModelHolder {
        public static TeacherMainModel instance = new TeacherMainModel();

        /**
         * Calls cancel and clear on the current model before replacing it, so later getInstance
         * calls get a model with empty loadingStates, albumCurrPage 0 and no postData.
         */
        public static void reset() {
            if (instance != null) {
                instance.cancel();
                instance.clear();
                instance = new TeacherMainModel();
            }
        }
    }

    public static TeacherMainModel getInstance() {
        return TeacherMainModelHolder.instance;
    }

    public static void reset() {
        TeacherMainModelHolder.reset();
    }

    public Teacher getTeacher(int teacherId) {
        return getData(String.valueOf(teacherId));
    }

    public PostListData getPost() {
        return postData;
    }

    public void setPost(PostListData postData) {
        this.postData = postData;
    }

    /**
     * Finds the first cached course whose video_id matches, stores the new watcher count and marks
     * it bought. Returns false when the teacher is not cached, has no videos list, or no course
     * matches.
     */
    public boolean updatedCourseWatchCount(int courseId, int watchCount, int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        if (teacher == null || teacher.videos == null) {
            return false;
        }

        for (Course course : teacher.videos) {
            if (course != null && course.video_id == courseId) {
                course.watcher_count = watchCount;
                course.bought = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false while the teacher is not cached, so loadTeacherCourseMore does nothing until
     * the detail data has arrived.
     */
    public boolean isHasTeacherCourseMore(int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        return teacher != null ? teacher.isHasCourseMore() : false;
    }

    public boolean isHasTeacherFansMore(int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        return teacher != null ? teacher.isHasFansMore() : false;
    }

    /**
     * Returns true when no posts have been loaded yet, so the first loadTeacherPostMore call
     * always proceeds. After that, more remain while the loaded count is below post_total; for
     * example, 10 of 25 gives true.
     */
    public boolean isHasTeacherPostMore(int teacherId) {
        if (getPost() == null) {
            return true;
        }
        if (getPost().posts == null) {
            return true;
        }
        return getPost().posts.size() < getPost().post_total;
    }

    public boolean isHasTeacherAlbumMore(int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        return teacher != null ? teacher.isHasAlbumMore() : false;
    }

    private String getLoadTeacherDataKey(String teacherId) {
        return "KEY_DATA_" + teacherId;
    }

    @Override
    public void loadData(String teacherId) {
        // A repeated call for an id whose detail request is still pending returns here, and the
        // key is added before super.loadData so the guard is in place for the whole request.
        if (isLoadingData(teacherId)) {
            return;
        }

        if (loadingStates != null) {
            loadingStates.add(getLoadTeacherDataKey(teacherId));
        }
        super.loadData(teacherId, true);
    }

    @Override
    protected void onLoadDataCompleted(Teacher data, String id) {
        // The pending key is cleared before the base class handles the result, so a loadData
        // reached from that handling is not blocked.
        removeLoadDataState(id);
        super.onLoadDataCompleted(data, id);
    }

    @Override
    public void onLoadDataError(String id, Exception e) {
        removeLoadDataState(id);

        super.onLoadDataError(id, e);
    }

    public void removeLoadDataState(String teacherId) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherDataKey(teacherId));
        }
    }

    public boolean isLoadingData(String teacherId) {
        return loadingStates != null ? (loadingStates.contains(getLoadTeacherDataKey(teacherId)))
                : false;
    }

    /**
     * Proceeds only when the cached teacher reports more courses and no course page is pending.
     * The key is added only after the request has been queued.
     */
    public void loadTeacherCourseMore(final int teacherId) {
        if (isHasTeacherCourseMore(teacherId) && (loadingStates != null
                ? !loadingStates.contains(getLoadTeacherCourseMoreKey(teacherId)) : true)) {
            GsonRequest<TeacherCourseData> request = new GsonRequest<TeacherCourseData>(
                    Request.Method.GET, getCourseMoreAPIUrl(teacherId), TeacherCourseData.class,
                    null, new Response.Listener<TeacherCourseData>() {
                @Override
                public void onResponse(TeacherCourseData response) {
                    // A null body or a missing videos list counts as failure, so the pending key
                    // is still cleared and the event is still posted.
                    if (response != null && response.videos != null) {
                        onLoadGoodsMoreCompleted(teacherId, response.videos);
                    } else {
                        onLoadTeacherCourseMoreError(teacherId, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoadTeacherCourseMoreError(teacherId, error);
                }
            });
            RequestManager.add(request, this);
            if (loadingStates != null) {
                loadingStates.add(getLoadTeacherCourseMoreKey(teacherId));
            }
        }
    }

    protected void onLoadGoodsMoreCompleted(int teacherId, List<Course> courses) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherCourseMoreKey(teacherId));
        }
        Teacher teacher = getTeacher(teacherId);
        if (teacher != null) {
            teacher.addCourseMore(courses);
        }
        // Success and error post the same event, so the view refreshes either way and must read
        // the model to see whether courses were added.
        EventBus.getDefault().post(LoadTeacherCourseMoreEvent.build(teacherId));
    }

    protected void onLoadTeacherCourseMoreError(int teacherId, VolleyError error) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherCourseMoreKey(teacherId));
        }
        EventBus.getDefault().post(LoadTeacherCourseMoreEvent.build(teacherId));
    }

    private String getLoadTeacherCourseMoreKey(int teacherId) {
        return "KEY_COURSE_MORE_" + teacherId;
    }

    /**
     * Same flow as loadTeacherCourseMore, but for fans, and with a user_id cursor instead of a
     * course id.
     */
    public void loadTeacherFansMore(final int teacherId) {
        if (isHasTeacherFansMore(teacherId) && (loadingStates != null
                ? !loadingStates.contains(getLoadTeacherFansMoreKey(teacherId)) : true)) {
            GsonRequest<TeacherFansData> request = new GsonRequest<TeacherFansData>(
                    Request.Method.GET, getFansMoreAPIUrl(teacherId), TeacherFansData.class, null,
                    new Response.Listener<TeacherFansData>() {
                        @Override
                        public void onResponse(TeacherFansData response) {
                            if (response != null && response.fans != null) {
                                onLoadFansMoreCompleted(teacherId, response.fans);
                            } else {
                                onLoadFansMoreError(teacherId, null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoadFansMoreError(teacherId, error);
                }
            });
            RequestManager.add(request, this);
            if (loadingStates != null) {
                loadingStates.add(getLoadTeacherFansMoreKey(teacherId));
            }
        }
    }

    protected void onLoadFansMoreCompleted(int teacherId, List<UserProfile> fans) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherFansMoreKey(teacherId));
        }
        Teacher teacher = getTeacher(teacherId);
        if (teacher != null) {
            teacher.addFansMore(fans);
        }
        // As with courses, the fans event does not say whether the page succeeded; listeners check
        // the cached teacher.
        EventBus.getDefault().post(LoadTeacherFansMoreEvent.build(teacherId));
    }

    protected void onLoadFansMoreError(int teacherId, VolleyError error) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherFansMoreKey(teacherId));
        }
        EventBus.getDefault().post(LoadTeacherFansMoreEvent.build(teacherId));
    }

    private String getLoadTeacherFansMoreKey(int teacherId) {
        return "KEY_FANS_MORE_" + teacherId;
    }

    /**
     * Same guard pattern, but hasMore comes from postData, so the first call is never blocked by
     * the "has more" check.
     */
    public void loadTeacherPostMore(final int teacherId) {
        if (isHasTeacherPostMore(teacherId) && (loadingStates != null
                ? !loadingStates.contains(getLoadTeacherPostMoreKey(teacherId)) : true)) {
            GsonRequest<PostListData> request = new GsonRequest<PostListData>(
                    Request.Method.GET, getPostMoreAPIUrl(teacherId), PostListData.class, null,
                    new Response.Listener<PostListData>() {
                        @Override
                        public void onResponse(PostListData response) {
                            if (response != null && response.posts != null) {
                                onLoadPostMoreCompleted(teacherId, response);
                            } else {
                                onLoadPostMoreError(teacherId, null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoadPostMoreError(teacherId, error);
                }
            });
            RequestManager.add(request, this);
            if (loadingStates != null) {
                loadingStates.add(getLoadTeacherPostMoreKey(teacherId));
            }
        }
    }

    protected void onLoadPostMoreCompleted(int teacherId, PostListData posts) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherPostMoreKey(teacherId));
        }
        // Appends the new page when a list already exists. Otherwise the response object itself
        // becomes postData, and its post_total then drives isHasTeacherPostMore.
        if (postData != null && postData.posts != null) {
            for (Post post : posts.posts) {
                postData.posts.add(post);
            }

        } else {
            setPost(posts);
        }
        // The success event carries the accumulated postData, and the error event below carries
        // null, which lets listeners tell the two outcomes apart.
        EventBus.getDefault().post(LoadTeacherPostMoreEvent.build(teacherId, postData));
    }

    protected void onLoadPostMoreError(int teacherId, VolleyError error) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherPostMoreKey(teacherId));
        }
        EventBus.getDefault().post(LoadTeacherPostMoreEvent.build(teacherId, null));
    }

    private String getLoadTeacherPostMoreKey(int teacherId) {
        return "KEY_POST_MORE_" + teacherId;
    }

    /**
     * Restarts the album from page 1. Does nothing while an album page is in flight or when the
     * teacher is not cached. When the total album size is zero, it posts the error event without
     * any network call.
     */
    public void loadTeacherAlbum(int teacherId) {
        if (loadingStates != null ? loadingStates.contains(getLoadTeacherAlbumMoreKey(teacherId))
                : false) {
            return;
        }
        Teacher teacher = getTeacher(teacherId);
        if (teacher != null) {
            if (teacher.getTotalAlbumSize() > 0) {
                albumCurrPage = 1;
                loadTeacherAlbumMore(teacherId);
            } else {
                EventBus.getDefault()
                        .post(LoadTeacherAlbumMoreErrorEvent.build(teacherId));
            }
        }
    }

    /**
     * Does not consult isHasTeacherAlbumMore, so callers check it before asking for the next page.
     * The request uses the current albumCurrPage.
     */
    public void loadTeacherAlbumMore(final int teacherId) {
        if (loadingStates != null ? loadingStates.contains(getLoadTeacherAlbumMoreKey(teacherId))
                : false) {
            return;
        }
        getAlbumMoreAPIUrl(teacherId);
        GsonRequest<AlbumPhotoDataContainer> request = new GsonRequest<AlbumPhotoDataContainer>(
                Request.Method.GET, getAlbumMoreAPIUrl(teacherId),
                AlbumPhotoDataContainer.class, null,
                new Response.Listener<AlbumPhotoDataContainer>() {
                    @Override
                    public void onResponse(AlbumPhotoDataContainer response) {
                        if (response != null && response.photos != null) {
                            onLoadAlbumMoreCompleted(teacherId, response);
                        } else {
                            onLoadAlbumMoreError(teacherId, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadAlbumMoreError(teacherId, error);
            }
        });
        RequestManager.add(request, this);
        if (loadingStates != null) {
            loadingStates.add(getLoadTeacherAlbumMoreKey(teacherId));
        }
    }

    protected void onLoadAlbumMoreCompleted(int teacherId, AlbumPhotoDataContainer album) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherAlbumMoreKey(teacherId));
        }
        Teacher teacher = getTeacher(teacherId);
        if (teacher != null) {
            // The page counter advances only when the teacher is cached. If the teacher is not
            // cached, the next call asks for the same page again.
            albumCurrPage++;
            teacher.addAlbumMore(album.photos);
        }
        EventBus.getDefault().post(LoadTeacherAlbumMoreEvent.build(teacherId));
    }

    protected void onLoadAlbumMoreError(int teacherId, VolleyError error) {
        if (loadingStates != null) {
            loadingStates.remove(getLoadTeacherAlbumMoreKey(teacherId));
        }
        // Album failures, including a null body or missing photos, use a separate error event,
        // unlike the course and fans loads.
        EventBus.getDefault().post(LoadTeacherAlbumMoreErrorEvent.build(teacherId));
    }

    private String getLoadTeacherAlbumMoreKey(int teacherId) {
        return "KEY_ALBUM_MORE_" + teacherId;
    }

    /**
     * Builds the GET for the full Teacher object. The base class supplies the listeners that end
     * in onLoadDataCompleted or onLoadDataError.
     */
    @Override
    protected GsonRequest<Teacher> getDataRequest(String id,
                                                  Response.Listener<Teacher> listener,
                                                  Response.ErrorListener errorListener) {
        getAPIUrl(id);
        return new GsonRequest<Teacher>(Request.Method.GET,
                getAPIUrl(id), Teacher.class, null, listener, errorListener);
    }

    /**
     * Signed-in users get the signed URL, which carries the session id as a second argument.
     * Otherwise only the id is formatted in.
     */
    protected String getAPIUrl(String id) {
        if (SignInUser.getInstance().isSignIn()) {
            return String.format(ApiUrls.TEACHER_URL_SIGNED, id,
                    SignInUser.getInstance().getSessionId());
        } else {
            return String.format(ApiUrls.TEACHER_URL, id);
        }
    }

    /**
     * Cursor paging: the URL carries the last loaded course's video_id and a page size of 10, plus
     * the session id when signed in.
     */
    protected String getCourseMoreAPIUrl(int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        if (SignInUser.getInstance().isSignIn()) {
            return String.format(ApiUrls.TEACHER_COURSE_MORE_URL_SIGNED, teacherId,
                    getLastItemTeacherCourseId(teacher), 10,
                    SignInUser.getInstance().getSessionId());
        } else {
            return String.format(ApiUrls.TEACHER_COURSE_MORE_URL, teacherId,
                    getLastItemTeacherCourseId(teacher), 10);
        }
    }

    /**
     * Scans backwards and skips null entries. For example, courses with ids [12, 15, null] give
     * 15. An uncached teacher or an empty list gives 0.
     */
    protected int getLastItemTeacherCourseId(Teacher teacher) {
        if (teacher != null && teacher.getTeacherCourse() != null && teacher.getTeacherCourse()
                .size() > 0) {
            for (int i = teacher.getTeacherCourse().size() - 1; i >= 0; i--) {
                Course course = teacher.getTeacherCourse().get(i);
                if (course != null) {
                    return course.video_id;
                }
            }
        }
        return 0;
    }

    /**
     * Fans are paged 20 at a time, using the last non-null fan's user_id as the cursor, or "0"
     * when none are loaded.
     */
    protected String getFansMoreAPIUrl(int teacherId) {
        Teacher teacher = getTeacher(teacherId);
        return String.format(ApiUrls.TEACHER_FANS_MORE_URL, teacherId,
                getLastItemTeacherFansId(teacher), 20);
    }

    protected String getPostMoreAPIUrl(int teacherId) {
        // Page-number paging with 10 posts per page, using integer division. 20 loaded posts give
        // page 20/10+1 = 3. With nothing loaded, no page parameter is appended.
        if (getPost() != null && getPost().posts != null && getPost().posts.size() != 0) {
            int index = getPost().posts.size() / 10 + 1;
            return String.format(ApiUrls.TEACHER_POST_MORE_URL, 10,
                    teacherId) + "&page=" + index;
        } else {
            return String.format(ApiUrls.TEACHER_POST_MORE_URL, 10, teacherId);
        }

    }

    /**
     * Same backwards scan as the course cursor, but it returns the user_id string and falls back
     * to "0".
     */
    protected String getLastItemTeacherFansId(Teacher teacher) {
        if (teacher != null && teacher.getTeacherFans() != null && teacher.getTeacherFans()
                .size() > 0) {
            for (int i = teacher.getTeacherFans().size() - 1; i >= 0; i--) {
                UserProfile fans = teacher.getTeacherFans().get(i);
                if (fans != null) {
                    return fans.user_id;
                }
            }
        }
        return "0";
    }

    protected String getAlbumMoreAPIUrl(int teacherId) {
        getTeacher(teacherId);
        // Album pages are 12 photos each. The URL also includes the session id, the teacher id and
        // albumCurrPage.
        return String.format(ApiUrls.TEACHER_ALBUM_MORE_URL,
                SignInUser.getInstance().getSessionId(), teacherId, 12, albumCurrPage);
    }

}
