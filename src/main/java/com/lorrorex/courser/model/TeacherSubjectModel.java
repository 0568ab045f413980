/*
 * Holds the teacher subject list in memory, fills it from the network or a local database, and
 * keeps its order in line with the home subject list. A network load stores the reply, reorders it
 * to follow the home subjects, writes it to the database on a worker thread and posts a completion
 * event. A cache load posts at once if the list is in memory; otherwise it reads the database on a
 * worker thread and hands the rows back on the main thread. syncTeacherToHome runs the other way,
 * reordering home subjects to follow a given teacher list.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.LoadTeacherSubjectCompletedEvent;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.db.TeacherSubjectDao;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.model.contact.TeacherSubject;
import com.lorrorex.courser.model.contact.TeacherSubjectData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ThreadPoolManager;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TeacherSubjectModel {

    /**
     * True from queuing a request until its success or error callback, so a second loadSubjectData
     * call in between is ignored.
     */
    private boolean isLoadingSubject;
    List<TeacherSubject> teacherSubjects;
    private List<Subject> homeSubjects;

    private TeacherSubjectModel() {
    }

    private static class TeachersModelHolder {
        public static TeacherSubjectModel instance = new TeacherSubjectModel();
    }

    public static TeacherSubjectModel getInstance() {
        return TeachersModelHolder.instance;
    }

    private Response.Listener<TeacherSubjectData> loadSubjectListener = new Response.Listener<TeacherSubjectData>() {
        @Override
        public void onResponse(TeacherSubjectData response) {
            onLoadSubjectCompleted(response);
        }
    };

    private Response.ErrorListener loadSubjectErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onLoadSubjectError(error);
        }
    };


    /**
     * 拉取数据
     */
    public void loadSubjectData() {
        if (this.isLoadingSubject) {
            return;
        }
        this.isLoadingSubject = true;

        // 拉取老师科目
        GsonRequest<TeacherSubjectData> request = this.getSubjectRequest(loadSubjectListener, loadSubjectErrorListener);

        // 执行
        RequestManager.add(request, this);
    }

    /**
     * When the list is not in memory, the event comes later from the database read and only if it
     * holds rows, so an empty database posts no event.
     */
    public void loadSubjectDataFromCache() {
        if (this.teacherSubjects != null && this.teacherSubjects.size() > 0) {
            EventBus.getDefault().post(LoadTeacherSubjectCompletedEvent.build(true, LoadDataType.LoadFromCache));
        } else {
            loadSubjectFromDB();
        }
    }

    public void setTeacherSubjects(List<TeacherSubject> teacherSubjects) {
        this.teacherSubjects = teacherSubjects;
    }

    public List<TeacherSubject> getTeacherSubjects() {
        return this.teacherSubjects;
    }

    public void clearSubjects() {
        this.teacherSubjects = null;
    }

    protected String getSubjectAPIUrl() {
        return ApiUrls.TEACHER_SUBJECT_URL;
    }


    protected void loadSubjectFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                try {
                    TeacherSubjectDao dao = new TeacherSubjectDao(CourserApplication.getContext());
                    final List<TeacherSubject> list = dao.queryAll();
                    if (null != list && list.size() > 0) {
                        if (MyLogger.isDebug)
                            MyLogger.d("DB", "subject size== " + list.size());
                        CourserApplication.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread so a list set by a network
                                // reply meanwhile is not overwritten by the older database rows.
                                if (teacherSubjects == null || teacherSubjects.size() <= 0) {
                                    teacherSubjects = list;
                                    EventBus.getDefault().post(LoadTeacherSubjectCompletedEvent.build(true, LoadDataType.LoadFromCache));
                                }
                            }
                        });
                    }
                } catch (SQLException e) {
                    // Database errors are swallowed; the stack trace is printed only in debug
                    // builds and no event is posted.
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void cacheSubjectIntoDB() {
        if (this.teacherSubjects != null && this.teacherSubjects.size() > 0) {
            ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again inside the task because the field may have changed between
                        // scheduling and running.
                        if (null != teacherSubjects && teacherSubjects.size() > 0) {
                            TeacherSubjectDao dao = new TeacherSubjectDao(CourserApplication.getContext());
                            dao.deleteAll();

                            // Iterates a copy, so a later reassignment of the field does not
                            // change the list being written; old rows are all deleted first.
                            List<TeacherSubject> list = new ArrayList<>(teacherSubjects);
                            for (TeacherSubject subject : list) {
                                dao.insert(subject);
                            }
                        }

                    } catch (Exception e) {
                        if (MyLogger.isDebug) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    protected GsonRequest<TeacherSubjectData> getSubjectRequest(Response.Listener<TeacherSubjectData> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<TeacherSubjectData>(Request.Method.GET, this.getSubjectAPIUrl(), TeacherSubjectData.class, null, listener, errorListener);
    }

    protected void onLoadSubjectCompleted(final TeacherSubjectData response) {

        // An empty or missing subject list in the reply keeps the previous list, yet the method
        // still syncs, caches and posts a success event with the raw reply.
        if (null != response && null != response.getSubjects() && response.getSubjects().size() > 0) {
            this.teacherSubjects = response.getSubjects();
        }
        this.isLoadingSubject = false;
        syncHomeToTeacher();
        cacheSubjectIntoDB();
        EventBus.getDefault().post(LoadTeacherSubjectCompletedEvent.build(true, LoadDataType.Refresh, response));

    }

    /**
     * Clears the loading flag so a retry can go out, and posts a failed refresh event; the current
     * list is kept.
     */
    protected void onLoadSubjectError(Exception error) {
        this.isLoadingSubject = false;
        EventBus.getDefault().post(LoadTeacherSubjectCompletedEvent.build(false, LoadDataType.Refresh));
    }

    /**
     * Example: home [R, 3, 1, Z] and teacher [R, 1, 2, 3, Z], where R and Z are the recommend and
     * zonghe ids, first give [3, 1], dropping 2 because home lacks it, then R and Z are put back
     * at the ends: [R, 3, 1, Z].
     */
    public void syncHomeToTeacher() {
        homeSubjects = HomeCoursesModel.getInstance().getSubjects();
        List<TeacherSubject> tempSubject = new ArrayList<TeacherSubject>();
        if (homeSubjects != null) {
            for (Subject homeData : homeSubjects) {
                if (homeData.getSubjectId() != Subject.RECOMMEND_ID && homeData.getSubjectId() != Subject.ZONGHE_ID) {
                    if (this.teacherSubjects != null) {
                        for (TeacherSubject teacherData : this.teacherSubjects) {
                            if (teacherData.getSubjectId() == homeData.getSubjectId()) {
                                tempSubject.add(teacherData);
                            }
                        }
                    }
                }
            }
        }

        // nothing to sync when either subject list is not loaded
        if (this.teacherSubjects == null || this.teacherSubjects.isEmpty() || homeSubjects == null || homeSubjects.isEmpty()) {
            // The list built above is discarded on this path, so an empty home list leaves the
            // teacher list unchanged instead of emptying it.
            return;
        }

        // The recommend entry is kept only if it is first in the old list, and the zonghe entry
        // only if it is last.
        if (this.teacherSubjects.get(0).getSubjectId() == TeacherSubject.RECOMMEND_ID) {
            tempSubject.add(0, this.teacherSubjects.get(0));
        }

        int len = this.teacherSubjects.size();
        if (this.teacherSubjects.get(len - 1).getSubjectId() == TeacherSubject.ZONGHE_ID) {
            tempSubject.add(this.teacherSubjects.get(len - 1));
        }
        this.teacherSubjects = tempSubject;
    }

    /**
     * Example: home [R, 1, 2, 3, Z] and teacher list [R, 3, 1, Z] give [3, 1], then R at the front
     * and Z at the end: [R, 3, 1, Z]; home subject 2 is dropped.
     */
    public void syncTeacherToHome(List<TeacherSubject> netSubject) {
        homeSubjects = HomeCoursesModel.getInstance().getSubjects();
        // nothing to reorder while the home subjects are not loaded
        if (homeSubjects == null) {
            return;
        }
        List<Subject> tempSubject = new ArrayList<Subject>();
        if (netSubject != null) {
            // A null teacher list leaves only the recommend and zonghe home entries.
            for (TeacherSubject netData : netSubject) {
                if (netData.getSubjectId() != TeacherSubject.RECOMMEND_ID && netData.getSubjectId() != TeacherSubject.ZONGHE_ID) {
                    for (Subject homeData : homeSubjects) {
                        if (homeData.getSubjectId() == netData.getSubjectId()) {
                            tempSubject.add(homeData);
                        }
                    }
                }
            }
        }
        if (homeSubjects != null) {
            for (Subject homeData : homeSubjects) {
                if (homeData.getSubjectId() == Subject.RECOMMEND_ID) {
                    tempSubject.add(0, homeData);
                }

                if (homeData.getSubjectId() == Subject.ZONGHE_ID) {
                    tempSubject.add(homeData);
                }
            }
        }
        // The same list becomes both the in-memory and the database subject list before
        // HomeCoursesModel writes it out.
        HomeCoursesModel.getInstance().setSubjects(tempSubject);
        HomeCoursesModel.getInstance().setDBSubjects(tempSubject);
        HomeCoursesModel.getInstance().cacheSubjectIntoDB();
    }
}
