/*
 * Keeps one teacher-role detail in the base-model cache, loads it over the network, and pages
 * extra courses and fans into it. The main request fills the cache under a key, and the teacher id
 * is then parsed from the result. The course and fan page requests build their URLs from that id
 * and from the last item already held. They append each page to the cached TeacherRole and post an
 * EventBus event on success and on failure. A list of string keys marks the requests in flight, so
 * a repeat call for the same key is dropped until a response or error clears it.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.LoadTeacherCourseMoreEvent;
import com.lorrorex.courser.bean.LoadTeacherFansMoreEvent;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.DetailBaseModel;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.TeacherCourseData;
import com.lorrorex.courser.model.contact.TeacherFansData;
import com.lorrorex.courser.model.contact.TeacherRole;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeacherRoleMainModel extends DetailBaseModel<TeacherRole> {

    /**
     * Stays -1 until setTeacherId is called or a loaded role carries a teacher_id; it feeds the
     * paging URLs, the in-flight keys and the posted events.
     */
    private int teacher_id = -1;

    /**
     * Holds the key of each request queued but not yet answered; each load method checks it first
     * and its callbacks remove the key again.
     */
    List<String> loadingStates = new ArrayList<String>();

    /**
     * Cache key under which getTeacher reads the role; the constructor sets it to the class simple
     * name, "TeacherRoleMainModel".
     */
    protected String eventKey = "";

    private TeacherRoleMainModel() {
        super();
        this.eventKey = TeacherRoleMainModel.class.getSimpleName();
    }

    /**
     * The JVM creates the instance when getInstance first touches this holder class.
     */
    private static class TeacherRoleMainModelHolder {
        public static TeacherRoleMainModel instance = new TeacherRoleMainModel();

        /**
         * Cancels requests tagged with the old instance and clears it before replacing it; callers
         * that kept a reference to the old instance keep using that object.
         */
        public static void reset() {
            if (instance != null) {
                instance.cancel();
                instance.clear();
                instance = new TeacherRoleMainModel();
            }
        }
    }

    public static TeacherRoleMainModel getInstance() {
        return TeacherRoleMainModelHolder.instance;
    }

    public static void reset() {
        TeacherRoleMainModel.TeacherRoleMainModelHolder.reset();
    }

    @Override
    public void cancel() {
        RequestManager.cancel(this);
    }


    /**
     * Only changes the id used by later URLs, keys and events; it does not reload the role.
     */
    public void setTeacherId(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() {
        return this.eventKey;
    }

    /**
     * Reads under the event key, not under whatever key was passed to loadData(String), so a role
     * loaded under another key is not returned here.
     */
    public TeacherRole getTeacher() {
        return getData(getEventKey());
    }

    final String getLoadTeacherDataKey() {
        return "KEY_TEACHER_ROLE_DETAIL";
    }


    public void loadData() {
        loadData(getEventKey());
    }

    /**
     * Duplicate suppression uses one fixed key, so while any role request is pending, a call with
     * any cacheKey returns without queuing a new one.
     */
    @Override
    public void loadData(final String cacheKey) {
        if (this.loadingStates != null && this.loadingStates.contains(getLoadTeacherDataKey())) {
            return;
        }

        TeacherRole cachedRole = this.cachedValues.get(cacheKey);

        // 拉取老师角色信息
        GsonRequest<TeacherRole> getTeacherRequest = this.getDataRequest(cacheKey, new Response.Listener<TeacherRole>() {
            @Override
            public void onResponse(TeacherRole response) {
                // Both callbacks clear the in-flight key after handing the result to the base
                // class, so a later loadData call can go out again.
                onLoadDataCompleted(response, cacheKey);
                if (loadingStates != null) {
                    loadingStates.remove(getLoadTeacherDataKey());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadDataError(cacheKey, error);
                if (loadingStates != null) {
                    loadingStates.remove(getLoadTeacherDataKey());
                }
            }
        });

        // 执行
        RequestManager.add(getTeacherRequest, this);
        if (this.loadingStates != null) {
            this.loadingStates.add(getLoadTeacherDataKey());
        }
    }


    /**
     * After a cache read, the stored teacher_id string is parsed into the int field; a non-numeric
     * string makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    protected void onLoadDataFromCacheCompleted(String cacheKey) {
        super.onLoadDataFromCacheCompleted(cacheKey);

        TeacherRole teacherRole = getTeacher();
        if (teacherRole != null && null != teacherRole.teacher_id) {
            this.teacher_id = Integer.parseInt(teacherRole.teacher_id);
        }
    }


    @Override
    protected void onLoadDataCompleted(final TeacherRole role, String cacheKey) {
        super.onLoadDataCompleted(role, cacheKey);

        // Works on the role stored under the event key, not on the role argument, so when cacheKey
        // differs from the event key the argument is not checked here.
        TeacherRole teacherRole = getTeacher();
        if (teacherRole != null && teacherRole.getStatus() == ContractBase.STATUS_SUCCESS) {
            if (null != teacherRole.teacher_id) {
                this.teacher_id = Integer.parseInt(teacherRole.teacher_id);
            }
            // Null fan and assistant lists are replaced with empty ones only when the status is
            // success.
            if (teacherRole.top_fans == null) {
                teacherRole.top_fans = new ArrayList<>();
            }
            if (teacherRole.assistants == null) {
                teacherRole.assistants = new ArrayList<>();
            }
        }
    }


    /**
     * Updates only the first video whose id matches and also marks it bought; returns false when
     * there is no role, no video list or no match.
     */
    public boolean updatedCourseWatchCount(int courseId, int watchCount) {
        TeacherRole teacher = this.getTeacher();
        if (teacher != null && teacher.videos != null) {
            for (Course v : teacher.videos) {
                if (v != null && v.video_id == courseId) {
                    v.watcher_count = watchCount;
                    v.bought = true;
                    return true;
                }
            }
        }

        return false;
    }


    public boolean isHasTeacherCourseMore() {
        TeacherRole teacher = this.getTeacher();
        if (teacher != null) {
            return teacher.isHasCourseMore();
        }
        return false;
    }

    public boolean isHasTeacherFansMore() {
        TeacherRole teacher = this.getTeacher();
        if (teacher != null) {
            return teacher.isHasFansMore();
        }
        return false;
    }

    public void loadTeacherCourseMore() {
        if (!this.isHasTeacherCourseMore()) {
            return;
        }
        // The key includes teacher_id, so a pending page for one teacher blocks only repeat
        // requests for that same id.
        if (this.loadingStates != null && this.loadingStates.contains(getLoadTeacherCourseMoreKey())) {
            return;
        }

        // 拉取老师课程数据
        GsonRequest<TeacherCourseData> request = new GsonRequest<TeacherCourseData>(Request.Method.GET, this.getCourseMoreAPIUrl(), TeacherCourseData.class, null, new Response.Listener<TeacherCourseData>() {
            @Override
            public void onResponse(TeacherCourseData response) {
                // A reply with no video list takes the error path, so the in-flight key is still
                // cleared and the event is still posted.
                if (response != null && null != response.videos) {
                    onLoadGoodsMoreCompleted(response.videos);
                } else {
                    onLoadTeacherCourseMoreError(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadTeacherCourseMoreError(error);
            }
        });


        RequestManager.add(request, this);
        if (this.loadingStates != null) {
            this.loadingStates.add(getLoadTeacherCourseMoreKey());
        }
    }


    /**
     * The event carries only the teacher id, so subscribers cannot tell success from failure by
     * it; it is posted even when no role is cached.
     */
    protected void onLoadGoodsMoreCompleted(List<Course> list) {
        if (this.loadingStates != null) {
            this.loadingStates.remove(getLoadTeacherCourseMoreKey());
        }

        TeacherRole teacher = this.getTeacher();
        if (teacher != null) {
            teacher.addCourseMore(list);
        }
        EventBus.getDefault().post(LoadTeacherCourseMoreEvent.build(teacher_id));
    }

    protected void onLoadTeacherCourseMoreError(VolleyError error) {
        if (this.loadingStates != null) {
            this.loadingStates.remove(getLoadTeacherCourseMoreKey());
        }

        EventBus.getDefault().post(LoadTeacherCourseMoreEvent.build(teacher_id));
    }

    /**
     * For teacher_id 42 this gives "KEY_COURSE_MORE_42"; with the id still unset it is
     * "KEY_COURSE_MORE_-1".
     */
    private String getLoadTeacherCourseMoreKey() {
        return "KEY_COURSE_MORE_" + this.teacher_id;
    }


    public void loadTeacherFansMore() {
        if (!this.isHasTeacherFansMore()) {
            return;
        }
        if (this.loadingStates != null && this.loadingStates.contains(getLoadTeacherFansMoreKey())) {
            return;
        }

        // 拉取老师粉丝数据
        GsonRequest<TeacherFansData> request = new GsonRequest<TeacherFansData>(Request.Method.GET, this.getFansMoreAPIUrl(), TeacherFansData.class, null, new Response.Listener<TeacherFansData>() {
            @Override
            public void onResponse(TeacherFansData response) {
                if (response != null && null != response.fans) {
                    onLoadFansMoreCompleted(response.fans);
                } else {
                    onLoadFansMoreError(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFansMoreError(error);
            }
        });


        RequestManager.add(request, this);
        if (this.loadingStates != null) {
            this.loadingStates.add(getLoadTeacherFansMoreKey());
        }
    }


    protected void onLoadFansMoreCompleted(List<UserProfile> list) {
        if (this.loadingStates != null) {
            this.loadingStates.remove(getLoadTeacherFansMoreKey());
        }

        TeacherRole teacher = this.getTeacher();
        if (teacher != null) {
            teacher.addFansMore(list);
        }
        EventBus.getDefault().post(LoadTeacherFansMoreEvent.build(teacher_id));
    }

    protected void onLoadFansMoreError(VolleyError error) {
        if (this.loadingStates != null) {
            this.loadingStates.remove(getLoadTeacherFansMoreKey());
        }

        EventBus.getDefault().post(LoadTeacherFansMoreEvent.build(teacher_id));
    }

    private String getLoadTeacherFansMoreKey() {
        return "KEY_FANS_MORE_" + this.teacher_id;
    }


    @Override
    protected GsonRequest<TeacherRole> getDataRequest(final String cacheKey, Response.Listener<TeacherRole> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<TeacherRole>(Request.Method.GET, this.getAPIUrl(), TeacherRole.class, null, listener, errorListener);
    }


    /**
     * Returns null when no user is signed in; otherwise the session id is formatted into the role
     * URL.
     */
    protected String getAPIUrl() {
        if (SignInUser.getInstance().isSignIn()) {
            return String.format(ApiUrls.TEACHER_ROLE_URL, SignInUser.getInstance().getSessionId());
        }
        return null;
    }


    /**
     * Format arguments are the teacher id, the last course id held as the cursor, a page size of
     * 10 and, only when signed in, the session id; teacher 42 with last course 1007 gives (42,
     * 1007, 10, session).
     */
    protected String getCourseMoreAPIUrl() {
        TeacherRole teacher = this.getTeacher();
        if (SignInUser.getInstance().isSignIn()) {
            return String.format(ApiUrls.TEACHER_COURSE_MORE_URL_SIGNED, this.teacher_id, this.getLastItemTeacherCourseId(teacher), 10, SignInUser.getInstance().getSessionId());
        }
        return String.format(ApiUrls.TEACHER_COURSE_MORE_URL, this.teacher_id, this.getLastItemTeacherCourseId(teacher), 10);
    }


    /**
     * Scans from the end and skips null entries, so for courses [5, 9, null] it returns 9; an
     * empty, missing or all-null list gives 0.
     */
    protected int getLastItemTeacherCourseId(TeacherRole teacher) {
        if (teacher != null && teacher.getTeacherCourse() != null && teacher.getTeacherCourse().size() > 0) {
            for (int i = teacher.getTeacherCourse().size() - 1; i >= 0; --i) {
                Course c = teacher.getTeacherCourse().get(i);
                if (c != null) {
                    return c.video_id;
                }
            }
        }

        return 0;
    }


    /**
     * The fans page uses a page size of 20 and never adds a session id.
     */
    protected String getFansMoreAPIUrl() {
        TeacherRole teacher = this.getTeacher();
        return String.format(ApiUrls.TEACHER_FANS_MORE_URL, this.teacher_id, getLastItemTeacherFansId(teacher), 20);
    }

    /**
     * Same backward scan as for courses but returns the user_id string, with "0" when there is no
     * non-null fan.
     */
    protected String getLastItemTeacherFansId(TeacherRole teacher) {
        if (teacher != null && teacher.getTeacherFans() != null && teacher.getTeacherFans().size() > 0) {
            for (int i = teacher.getTeacherFans().size() - 1; i >= 0; --i) {
                UserProfile fans = teacher.getTeacherFans().get(i);
                if (fans != null) {
                    return fans.user_id;
                }
            }
        }

        return "0";
    }
}
