/*
 * Singleton model for the home screen that fetches, caches and saves filtered video lists,
 * banners, entries, a study summary and subjects. Each loader builds a Volley GsonRequest and
 * queues it through RequestManager. A per-feature flag, or a key in loadingStates, blocks
 * duplicate requests while one is running. Success and error callbacks update fields and then post
 * a completion or error event on the EventBus. Database work runs as ThreadPoolManager tasks, and
 * results are handed back through CourserApplication's main handler before fields change or events
 * are posted. Home video sections, banners and subjects are copied into local tables so they can
 * be shown before the network answers.
 */
package com.lorrorex.courser.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.LoadBannerCompletedEvent;
import com.lorrorex.courser.bean.LoadEntryCompletedEvent;
import com.lorrorex.courser.bean.LoadStudyInfoCompletedEvent;
import com.lorrorex.courser.bean.LoadSubjectCompletedEvent;
import com.lorrorex.courser.db.BannerDatabase;
import com.lorrorex.courser.db.CourseDao;
import com.lorrorex.courser.db.CoverImageCache;
import com.lorrorex.courser.db.SubjectDao;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.ADData;
import com.lorrorex.courser.model.contact.Banner;
import com.lorrorex.courser.model.contact.BannerData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.EntryData;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.StudyInfoSummaryData;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.model.contact.SubjectData;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.EntryCheckHelper;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ThreadPoolManager;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程列表模型
 */
public class HomeCoursesModel extends VideoListModel {

    /** 缓存时间间隔为30分钟 */
    private static final int REFRESH_INTERVAL_TIME = 30 * 60 * 1000;

    /**
     * Used as the cache map key, and also appended raw to the request URL as a query parameter by
     * getAPIUrl. Only lists under this key are copied to the database.
     */
    public static final String FILTER_KEY_HOME = "subject_id=100";
    /**
     * Marks "no extra filter": getAPIUrl leaves it out of the URL, and an empty key is mapped to
     * it when loading more.
     */
    public static final String FILTER_KEY_ALL_COURSES = "all";

    /**
     * Column that CourseDao queries on; the three values below tag which home section a stored
     * course belongs to, and saveLatestCourse writes them into Course.db_key.
     */
    public static final String DB_KEY_NAME = "db_key";
    public static final String DB_KEY_COURSE_NEW = "new";
    public static final String DB_KEY_COURSE_HOT = "hot";
    public static final String DB_KEY_COURSE_SUGGEST = "suggest";

    /**
     * Holds the filter key of each refresh in flight and filterKey + "more" for each load-more in
     * flight. Keys are added after the request is queued and removed in the matching success or
     * error callback.
     */
    private List<String> loadingStates = new ArrayList<String>();

    /**
     * Maps a filter key to its last loaded list. It is created lazily, so readers must allow null,
     * and each entry's time drives the 30 minute freshness check.
     */
    HashMap<String, VideoListData> cachedVideoList;
    /**
     * Banners currently shown. Null or empty means the next cache load falls back to the database.
     */
    List<Banner> banners;
    /**
     * Each isLoading flag is set when its request is queued and cleared in both its success and
     * its error callback. While a flag is set, further load calls for that feature are ignored.
     */
    private boolean isLoadingBanner;
    private boolean isLoadingEntry;
    EntryData entryData;
    private boolean isLoadingStudyInfo;
    private StudyInfoSummaryData studyInfoSummaryData;
    private boolean isLoadingSubject;
    /**
     * subjects is the display order. dbSubjects is the stored order that sortSubjects starts from.
     * serverSubjects is the latest server list. origSubjects is a cloned snapshot of the previous
     * server list, used to spot changed new-coming flags.
     */
    public List<Subject> subjects;
    private List<Subject> origSubjects;
    public List<Subject> dbSubjects;
    private List<Subject> serverSubjects;

    /**
     * Private so the only instance comes from the holder below.
     */
    private HomeCoursesModel() {
        super();
    }

    /**
     * The holder class is loaded on first getInstance, so the instance is created lazily under the
     * JVM's class-initialisation locking.
     */
    private static class HomeCoursesModelHolder {
        public static HomeCoursesModel instance = new HomeCoursesModel();

        /**
         * Replaces the singleton with a fresh object, dropping every cache, flag and filter
         * setting. Callers that kept the old reference still see the old object.
         */
        public static void reset() {
            if (instance != null) {
                instance = new HomeCoursesModel();
            }
        }
    }

    public static HomeCoursesModel getInstance() {
        return HomeCoursesModelHolder.instance;
    }

    public static void reset() {
        HomeCoursesModelHolder.reset();
    }

    /**
     * After clearing, the next loadVideoListData finds no data, so it goes to the network, and for
     * the home key to the database too.
     */
    public void clearCachedVideoList() {
        if (cachedVideoList != null) {
            cachedVideoList.clear();
        }
    }

    public boolean updatedCourseWatchCount(int videoId, int watchCount, String filterKey) {
        return updatedCourseWatchCount(false, videoId, watchCount, filterKey);
    }

    /**
     * Updates the watch count in every cached list that contains the video, not only the one under
     * filterKey. It returns true only if the list under filterKey itself changed. Example: video 5
     * is cached under both "all" and the home key; a call with filterKey "all" updates both lists
     * and returns true. isHotCourse selects updateHomeWatchCount instead of updateWatchCount.
     */
    public boolean updatedCourseWatchCount(boolean isHotCourse, int videoId, int watchCount, String filterKey) {
        boolean rs = false;
        if (cachedVideoList != null) {
            // update hot courses & new courses watch count
            try {
                // If any update throws, the scan stops and rs keeps whatever was found before the
                // exception.
                for (String key : cachedVideoList.keySet()) {
                    VideoListData videoListData = cachedVideoList.get(key);
                    if (videoListData != null) {
                        // The update call sits before key.equals, so it runs for every cached
                        // list; only the return flag depends on the key.
                        if ((isHotCourse ? videoListData.updateHomeWatchCount(videoId, watchCount) : videoListData
                                .updateWatchCount(videoId, watchCount))
                                && key.equals(filterKey)) {
                            rs = true;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return rs;
    }

    /**
     * Returns null when nothing has been loaded yet or the key was never cached.
     */
    public VideoListData getVideoListData(String filterKey) {
        if (cachedVideoList != null) {
            return cachedVideoList.get(filterKey);
        }
        return null;
    }

    public void loadVideoListData(String filterKey) {
        loadVideoListData(filterKey, false);
    }

    /**
     * Returns without doing anything for an empty key or when a refresh for the key is already
     * running. A non-empty cached list younger than 30 minutes is reported from cache unless
     * isForce is set. Otherwise a network refresh is queued, and for the home key with nothing
     * cached a database read starts alongside it.
     */
    public void loadVideoListData(String filterKey, boolean isForce) {
        if (TextUtils.isEmpty(filterKey)) {
            return;
        }
        if (TextUtils.isEmpty(filterKey)) {
            filterKey = FILTER_KEY_ALL_COURSES;
        }

        final String finalFilterKey = filterKey;
        // Only one refresh per key at a time; a second call made while the first is running is
        // dropped, not queued.
        if (loadingStates != null && loadingStates.contains(finalFilterKey)) {
            return;
        }

        boolean hasNoData = true;
        if (cachedVideoList != null && cachedVideoList.get(finalFilterKey) != null
                && cachedVideoList.get(finalFilterKey).videos != null
                && cachedVideoList.get(finalFilterKey).videos.size() > 0) {
            hasNoData = false;
            // Age of the cached list in milliseconds. Example: loaded 10 minutes ago gives 600000,
            // which is within 1800000, so the cache is used. At 40 minutes it refreshes. A
            // negative age (clock moved back) also refreshes.
            long timestamp = System.currentTimeMillis() - cachedVideoList.get(finalFilterKey).getTime();
            if (!isForce && timestamp >= 0 && timestamp <= REFRESH_INTERVAL_TIME) {
                // Posted rather than called directly, so the cache event arrives on the main
                // thread after this method returns, like a network result would.
                CourserApplication.getMainHandler().post(new Runnable() {
                    public void run() {
                        onLoadDataFromCacheCompleted(finalFilterKey);
                    }
                });
                return;
            }
        }

        // The database read and the network request race. The database result is applied only
        // while the home entry is still empty, so a network response that arrives first wins.
        if (FILTER_KEY_HOME.equals(finalFilterKey) && hasNoData) {
            loadHomeVideoDataFromDB();
        }

        GsonRequest<VideoListData> request = getDataRequest(finalFilterKey, true,
                new Response.Listener<VideoListData>() {
                    public void onResponse(VideoListData videoListData) {
                        onLoadDataCompleted(videoListData, finalFilterKey);
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        onLoadDataError(finalFilterKey, error);
                    }
                });
        RequestManager.add(request, this);

        // This key blocks both another refresh and a load-more for the same filter until a
        // callback removes it.
        loadingStates.add(finalFilterKey);
    }

    /**
     * Requests the page after the last cached item. An empty key maps to "all" for the request and
     * for the "more" marker. The call is skipped while a refresh or a load-more for filterKey is
     * in flight.
     */
    public void loadVideoListDataMore(String filterKey) {
        String requestKey = filterKey;
        if (TextUtils.isEmpty(filterKey)) {
            requestKey = FILTER_KEY_ALL_COURSES;
        }

        final String key = requestKey;
        if (loadingStates != null
                && (loadingStates.contains(filterKey) || loadingStates.contains(getLoadMoreKey(filterKey)))) {
            return;
        }

        GsonRequest<VideoListData> request = getDataRequest(key, false,
                new Response.Listener<VideoListData>() {
                    public void onResponse(VideoListData videoListData) {
                        onLoadDataMoreCompleted(videoListData, key);
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        onLoadDataMoreError(key, error);
                    }
                });
        RequestManager.add(request, this);

        // The "more" suffix keeps this marker apart from a refresh for the same key, so the two
        // are tracked separately.
        loadingStates.add(getLoadMoreKey(key));
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * True when nothing is cached, when total is 0, or when total exceeds the items held. Example:
     * total 25 with 20 loaded gives true; 25 of 25 gives false.
     */
    public boolean hasMore(String filterKey) {
        VideoListData videoListData = getVideoListData(filterKey);
        return videoListData == null
                || videoListData.total == 0
                || (videoListData != null && videoListData.total > videoListData
                .getCurrentSize());
    }

    /**
     * True if either a refresh or a load-more for the key is in flight.
     */
    public boolean isLoading(String filterKey) {
        boolean rs = false;
        if (loadingStates != null && loadingStates.size() > 0) {
            rs = loadingStates.contains(filterKey) || loadingStates.contains(getLoadMoreKey(filterKey));
        }
        return rs;
    }

    protected void onLoadDataFromCacheCompleted(String filterKey) {
        EventBus.getDefault().post(LoadDataCompletedEvent.build(filterKey, LoadDataType.LoadFromCache));
    }

    /**
     * Stamps the receive time, clears the in-flight key, stores the result (even a null one),
     * saves home data to the database, and posts a Refresh event.
     */
    protected void onLoadDataCompleted(VideoListData videoListData, String filterKey) {
        if (videoListData != null) {
            videoListData.time = System.currentTimeMillis();
        }
        loadingStates.remove(filterKey);
        if (cachedVideoList == null) {
            cachedVideoList = new HashMap<String, VideoListData>();
        }
        // A refresh replaces the whole entry, so pages added earlier by load-more are dropped.
        cachedVideoList.put(filterKey, videoListData);

        if (FILTER_KEY_HOME.equals(filterKey)) {
            cacheHomeVideoDataIntoDB(videoListData);
        }

        EventBus.getDefault().post(LoadDataCompletedEvent.build(filterKey, LoadDataType.Refresh));
    }

    protected void onLoadDataError(String filterKey, VolleyError error) {
        loadingStates.remove(filterKey);
        EventBus.getDefault().post(LoadDataErrorEvent.build(filterKey, LoadDataType.Refresh, error));
    }

    /**
     * Appends the page to the existing entry via addMore and keeps that entry's original time, so
     * a load-more does not extend its freshness. With no existing entry, the page becomes the
     * entry with a new timestamp.
     */
    protected void onLoadDataMoreCompleted(VideoListData videoListData, String filterKey) {
        loadingStates.remove(getLoadMoreKey(filterKey));
        VideoListData dataOrig = null;
        if (cachedVideoList != null) {
            dataOrig = cachedVideoList.get(filterKey);
        }
        if (dataOrig != null) {
            dataOrig.addMore(videoListData);
        } else {
            if (videoListData != null) {
                videoListData.time = System.currentTimeMillis();
            }
            if (cachedVideoList == null) {
                cachedVideoList = new HashMap<String, VideoListData>();
            }
            cachedVideoList.put(filterKey, videoListData);
        }

        EventBus.getDefault().post(LoadDataCompletedEvent.build(filterKey, LoadDataType.LoadMore));
    }

    /**
     * Only the "more" marker is cleared; the cached list is left as it was.
     */
    protected void onLoadDataMoreError(String filterKey, VolleyError error) {
        loadingStates.remove(getLoadMoreKey(filterKey));
        EventBus.getDefault().post(LoadDataErrorEvent.build(filterKey, LoadDataType.LoadMore, error));
    }

    protected GsonRequest<VideoListData> getDataRequest(String filterKey, boolean isRefresh,
                                                        Response.Listener<VideoListData> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<VideoListData>(Request.Method.GET, getAPIUrl(filterKey, isRefresh), VideoListData.class, null,
                listener, errorListener);
    }

    /**
     * Builds the list URL from ApiUrls format strings with a page size of 10 and the filter fields
     * at the bottom of the class. A signed-in user's session id is inserted. Load-more passes the
     * last cached video id as the cursor. The filter key is appended raw; for example, the home
     * key adds "&subject_id=100", while "all" or an empty key adds nothing.
     */
    protected String getAPIUrl(String filterKey, boolean isRefresh) {
        int videoId = 0;
        StringBuffer sb = new StringBuffer();
        if (isRefresh) {
            if (SignInUser.getInstance().isSignIn()) {
                sb.append(String.format(ApiUrls.FILTERED_VIDEO_LIST_WITH_SESSION, 10, SignInUser.getInstance().getSessionId(),
                        point_id, sub_point_id, phase, video_type, sort));
            } else {
                sb.append(String.format(ApiUrls.FILTERED_VIDEO_LIST, 10, point_id, sub_point_id, phase, video_type,
                        sort));
            }
        } else {
            // Cursor taken from the list currently cached under this key.
            videoId = getLastItemVideoId(getVideoListData(filterKey));
            if (SignInUser.getInstance().isSignIn()) {
                sb.append(String.format(ApiUrls.FILTERED_VIDEO_LIST_MORE_WITH_SESSION, videoId, 10, SignInUser.getInstance()
                        .getSessionId(), point_id, sub_point_id, phase, video_type, sort));
            } else {
                sb.append(String.format(ApiUrls.FILTERED_VIDEO_LIST_MORE, videoId, 10, point_id, sub_point_id,
                        phase, video_type, sort));
            }
        }
        if (!TextUtils.isEmpty(filterKey) && !FILTER_KEY_ALL_COURSES.equals(filterKey)) {
            sb.append("&").append(filterKey);
        }

        return sb.toString();
    }

    /**
     * Runs on a pool thread. It reads the hot, new and suggested sections into one VideoListData
     * and hands it to the main thread only if at least one section is non-empty.
     */
    protected void loadHomeVideoDataFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            public void run() {
                try {
                    if (cachedVideoList == null || cachedVideoList.get(FILTER_KEY_HOME) == null) {
                        CourseDao courseDao = new CourseDao(CourserApplication.getContext());
                        final VideoListData data = new VideoListData();

                        List<Course> hot_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_HOT);
                        data.setHotCourses(hot_courses);
                        List<Course> new_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_NEW);
                        data.setNewCourses(new_courses);
                        List<Course> suggest_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_SUGGEST);
                        data.setSuggestCourses(suggest_courses);
                        if (data.getHotCourseSize() > 0 || data.getNewCourseSize() > 0
                                || data.getSuggestCourseSize() > 0) {
                            CourserApplication.getMainHandler().post(new Runnable() {
                                public void run() {
                                    // Checked again on the main thread because a network result
                                    // may have filled the entry while the database was being read.
                                    if (cachedVideoList == null || cachedVideoList.get(FILTER_KEY_HOME) == null) {
                                        if (cachedVideoList == null) {
                                            cachedVideoList = new HashMap<String, VideoListData>();
                                        }
                                        cachedVideoList.put(FILTER_KEY_HOME, data);
                                        onLoadDataFromCacheCompleted(FILTER_KEY_HOME);
                                    }
                                }
                            });
                        }
                    }
                } catch (SQLException e) {
                    // Database errors are printed only in debug builds; no event is posted, so
                    // listeners just wait for the network.
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Deletes each course's cover image and then its row; null entries are skipped. Any exception
     * propagates and stops the caller's remaining steps.
     */
    final void deleteOldCourse(List<Course> courses, CourseDao courseDao, CoverImageCache coverImageCache)
            throws Exception {
        // 删除旧的数据
        // 删除旧图片
        for (Course c : courses) {
            if (c != null && c.video_cover != null) {
                coverImageCache.delete(c.video_cover);
            }
            if (c != null) {
                courseDao.delete(c);
            }
        }
    }

    /**
     * Null entries are skipped. Each saved course also gets its section tag written into the same
     * object, which may be the one held in the in-memory cache.
     */
    final void saveLatestCourse(List<Course> courses, CourseDao courseDao, CoverImageCache coverImageCache,
                                String key) throws Exception {
        // 保存最新的数据
        // 保存最新图片
        for (Course c : courses) {
            if (c == null) {
                continue;
            }
            if (c != null && c.video_cover != null) {
                coverImageCache.insert(c.video_cover);
            }
            // The tag lets loadHomeVideoDataFromDB find the course again by section.
            c.db_key = key;
            courseDao.insert(c);
        }
    }

    /**
     * Returns early when all three sections are empty, so an empty response never wipes the stored
     * copy. Otherwise, on a pool thread, it deletes every stored section and then inserts only the
     * non-empty ones. A section that is empty in the new data therefore ends up empty in the
     * database. An exception stops the remaining steps and keeps the changes already made.
     */
    protected void cacheHomeVideoDataIntoDB(final VideoListData data) {
        if (data == null
                || (data.getHotCourseSize() <= 0 && data.getNewCourseSize() <= 0 && data.getSuggestCourseSize() <= 0)) {
            return;
        }
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            public void run() {
                try {
                    CourseDao courseDao = new CourseDao(CourserApplication.getContext());
                    CoverImageCache coverImageCache = new CoverImageCache(CourserApplication.getContext());

                    final List<Course> hot_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_HOT);
                    deleteOldCourse(hot_courses, courseDao, coverImageCache);
                    final List<Course> new_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_NEW);
                    deleteOldCourse(new_courses, courseDao, coverImageCache);
                    final List<Course> suggest_courses = courseDao.queryByColumn(DB_KEY_NAME, DB_KEY_COURSE_SUGGEST);
                    deleteOldCourse(suggest_courses, courseDao, coverImageCache);

                    if (data != null) {
                        if (data.getHotCourseSize() > 0) {
                            List<Course> courses = data.getHotCourses();
                            saveLatestCourse(courses, courseDao, coverImageCache, DB_KEY_COURSE_HOT);
                        }
                        if (data.getNewCourseSize() > 0) {
                            List<Course> courses = data.getNewCourses();
                            saveLatestCourse(courses, courseDao, coverImageCache, DB_KEY_COURSE_NEW);
                        }
                        if (data.getSuggestCourseSize() > 0) {
                            List<Course> courses = data.getSuggestCourses();
                            saveLatestCourse(courses, courseDao, coverImageCache, DB_KEY_COURSE_SUGGEST);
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

    /**
     * Example: "all" becomes "allmore".
     */
    private String getLoadMoreKey(String filterKey) {
        return filterKey + "more";
    }

    /**
     * Left empty because home data is read by loadHomeVideoDataFromDB for the home filter key
     * instead.
     */
    @Override
    protected void loadDataFromDB() {
    }

    /************************************* Banner Model *************************************/

    public void loadBannerData() {
        // Ignored while a banner request is in flight; the flag is cleared by either callback.
        if (!this.isLoadingBanner) {
            this.isLoadingBanner = true;
            GsonRequest<ADData> request = getBannerRequest(loadBannerListener, loadBannerErrorListener);
            RequestManager.add(request, this);
        }
    }

    /**
     * Answers from memory when banners are held. Otherwise it reads the database, which posts an
     * event only if stored banners are found.
     */
    public void loadBannerFromCache() {
        if (this.banners != null && this.banners.size() > 0) {
            LoadBannerCompletedEvent eventData = LoadBannerCompletedEvent.build(true, LoadDataType.LoadFromCache);
            eventData.setEventKey(this.eventKey);
            EventBus.getDefault().post(eventData);
        } else {
            loadBannerFromDB();
        }
    }

    public List<Banner> getBanners() {
        return this.banners;
    }

    protected GsonRequest<ADData> getBannerRequest(Response.Listener<ADData> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<ADData>(Request.Method.GET, getBannerAPIUrl(), ADData.class, null, listener, errorListener);
    }

    /**
     * Listener instances are created once with the model and reused for every banner request.
     */
    private Response.Listener<ADData> loadBannerListener = new Response.Listener<ADData>() {
        public void onResponse(ADData response) {
            onLoadBannerCompleted(adDataToBanner(response));
        }
    };

    /**
     * Reads the response fields directly, so response must not be null. It copies the status
     * fields and maps each non-null Ress to a Banner: ruri becomes the cover url, rsid the id,
     * furi the forward target, and title is kept. banners is left unset when nothing was mapped.
     */
    final BannerData adDataToBanner(final ADData response) {
        final BannerData data = new BannerData();
        data.rpco = response.rpco;
        data.msg = response.msg;
        data.tssr = response.tssr;
        List<ADData.Ress> ress = response.getAllRess();
        if (ress != null && ress.size() > 0) {
            List<Banner> banners = new ArrayList<Banner>();
            for (int i = 0; i < ress.size(); i++) {
                ADData.Ress r = ress.get(i);
                if (r != null) {
                    Banner banner = new Banner();
                    ImageInfo image = new ImageInfo();
                    image.url = r.ruri;
                    banner.cover = image;
                    banner.id = r.rsid;
                    banner.title = r.title;
                    banner.forward = r.furi;
                    banners.add(banner);
                }
            }
            if (banners != null && banners.size() > 0) {
                data.banners = banners;
            }
        }
        return data;
    }

    private Response.ErrorListener loadBannerErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            onLoadBannerError(error);
        }

    };

    /**
     * A 404 status clears memory and database. A non-empty list replaces memory and rewrites the
     * database. A successful empty response clears both. Any other response keeps the current
     * banners. A Refresh event carrying data is posted in every case.
     */
    protected void onLoadBannerCompleted(final BannerData data) {
        if (data.rpco == 404) {
            this.banners = null;
            cleanBannerIntoDB();
        }
        if (data != null && data.getBanners() != null && data.getBanners().size() > 0) {
            this.banners = data.getBanners();
            cacheBannerIntoDB();
        } else if (data != null && data.isSeccuss()) {
            this.banners = null;
            cleanBannerIntoDB();
        }
        this.isLoadingBanner = false;
        LoadBannerCompletedEvent eventData = LoadBannerCompletedEvent.build(true, LoadDataType.Refresh, data);
        eventData.setEventKey(this.eventKey);
        EventBus.getDefault().post(eventData);
    }

    /**
     * Keeps the current banners and posts a failed Refresh event so the UI can stop waiting.
     */
    protected void onLoadBannerError(Exception e) {
        this.isLoadingBanner = false;
        LoadBannerCompletedEvent eventData = LoadBannerCompletedEvent.build(false, LoadDataType.Refresh);
        eventData.setEventKey(this.eventKey);
        EventBus.getDefault().post(eventData);
    }

    /**
     * Reads stored banners on a pool thread and posts nothing when the table is empty or the read
     * fails.
     */
    protected void loadBannerFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            public void run() {
                try {
                    BannerDatabase db = new BannerDatabase(CourserApplication.getContext());
                    final List<Banner> banners = db.queryAll();
                    if (banners != null && banners.size() > 0) {
                        if (MyLogger.isDebug) {
                            MyLogger.d("DB", "banner size== " + banners.size());
                        }
                        CourserApplication.getMainHandler().post(new Runnable() {

                            public void run() {
                                // Applied only if memory is still empty, so banners from a network
                                // response that arrived first are not replaced.
                                if (HomeCoursesModel.this.banners == null || HomeCoursesModel.this.banners.size() <= 0) {
                                    HomeCoursesModel.this.banners = banners;
                                    LoadBannerCompletedEvent eventData = LoadBannerCompletedEvent.build(true,
                                            LoadDataType.LoadFromCache);
                                    eventData.setEventKey(eventKey);
                                    EventBus.getDefault().post(eventData);
                                }
                            }
                        });
                    }
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Deletes every stored banner row together with its cover image from the image cache.
     */
    protected void cleanBannerIntoDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            public void run() {
                try {
                    BannerDatabase db = new BannerDatabase(CourserApplication.getContext());
                    CoverImageCache cache = new CoverImageCache(CourserApplication.getContext());
                    List<Banner> banners = db.queryAll();
                    if (banners != null) {
                        for (Banner banner : banners) {
                            if (banner != null && banner.cover != null) {
                                cache.delete(banner.cover);
                            }
                            if (banner != null) {
                                db.delete(banner);
                            }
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

    /**
     * Replaces the stored banners: on a pool thread, all old rows and their images are deleted
     * first, then the current list is inserted.
     */
    protected void cacheBannerIntoDB() {
        if (this.banners != null && this.banners.size() > 0) {
            // The task works on a copy of the list, so a later reassignment or change to
            // this.banners does not alter what is written. The Banner objects themselves are
            // shared.
            final List<Banner> banners = new ArrayList<Banner>(this.banners);
            ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

                public void run() {
                    try {
                        BannerDatabase db = new BannerDatabase(CourserApplication.getContext());
                        CoverImageCache cache = new CoverImageCache(CourserApplication.getContext());
                        List<Banner> bannersOld = db.queryAll();
                        if (bannersOld != null) {
                            for (Banner banner : bannersOld) {
                                if (banner != null && banner.cover != null) {
                                    cache.delete(banner.cover);
                                }
                                if (banner != null) {
                                    db.delete(banner);
                                }
                            }
                        }
                        for (Banner banner : banners) {
                            if (banner != null && banner.cover != null) {
                                cache.insert(banner.cover);
                            }
                            db.insert(banner);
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

    /************************************* Banner Model Ended *************************************/

    /************************************* Entry Model *************************************/

    private Response.Listener<EntryData> loadEntryListener = new Response.Listener<EntryData>() {
        public void onResponse(EntryData response) {
            onLoadEntryCompleted(response);
        }
    };

    private Response.ErrorListener loadEntryErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            onLoadEntryError(error);
        }

    };

    /**
     * Ignored while an entry request is in flight.
     */
    public void loadEntryData() {
        if (!this.isLoadingEntry) {
            this.isLoadingEntry = true;
            GsonRequest<EntryData> request = getEntryRequest(loadEntryListener, loadEntryErrorListener);
            RequestManager.add(request, this);
        }
    }

    /**
     * Has no in-memory shortcut; every call reads the database again.
     */
    public void loadEntryDataFromCache() {
        loadEntryFromDB();
    }

    public EntryData getEntryData() {
        return entryData;
    }

    /**
     * entryData is assigned on the pool thread, and the LoadFromCache event is posted even when
     * the stored result is null.
     */
    protected void loadEntryFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            @Override
            public void run() {
                entryData = EntryCheckHelper.getInstence().getDBEntryInfo();
                CourserApplication.getMainHandler().post(new Runnable() {

                    public void run() {
                        EventBus.getDefault().post(
                                LoadEntryCompletedEvent.build(true, LoadDataType.LoadFromCache, entryData));
                    }
                });
            }
        });
    }

    protected GsonRequest<EntryData> getEntryRequest(Response.Listener<EntryData> listener,
                                                     Response.ErrorListener errorListener) {
        return new GsonRequest<EntryData>(Request.Method.GET, getEntryAPIUrl(), EntryData.class, null, listener,
                errorListener);
    }

    /**
     * An event is posted only when the response has entries. The response is neither stored in
     * entryData nor written to the database here.
     */
    protected void onLoadEntryCompleted(final EntryData data) {
        if (data != null && data.getEntries() != null && data.getEntries().size() > 0) {
            CourserApplication.getMainHandler().post(new Runnable() {

                public void run() {
                    EventBus.getDefault().post(LoadEntryCompletedEvent.build(true, LoadDataType.Refresh, data));
                }
            });
        }
        this.isLoadingEntry = false;
    }

    /**
     * Only clears the flag; no event is posted, so listeners keep whatever they last received.
     */
    protected void onLoadEntryError(Exception e) {
        this.isLoadingEntry = false;
    }

    /************************************* Entry Model End *************************************/

    @Override
    protected String getAPIUrl(boolean isRefresh) {
        StringBuffer sb = new StringBuffer();
        String UrlFormat = "";
        int videoId = 0;
        if (isRefresh) {
            if (SignInUser.getInstance().isSignIn()) {
                UrlFormat = String.format(ApiUrls.VIDEO_LIST_WITH_SESSION, 10, SignInUser.getInstance()
                        .getSessionId());
            } else {
                UrlFormat = String.format(ApiUrls.VIDEO_LIST, 10);
            }
            sb.append(UrlFormat);
        } else {
            videoId = lastVideoId;
            if (SignInUser.getInstance().isSignIn()) {
                UrlFormat = String.format(ApiUrls.VIDEO_LIST_MORE_WITH_SESSION, videoId, 10, SignInUser
                        .getInstance().getSessionId());
            } else {
                UrlFormat = String.format(ApiUrls.VIDEO_LIST_MORE, videoId, 10);
            }
            sb.append(UrlFormat);
        }

        return sb.toString();
    }

    /**
     * Each time a banner request is built, an analytics event is also recorded.
     */
    protected String getBannerAPIUrl() {
        CourserApplication.getAnalytics().onEvent("Bannner");
        return ApiUrls.BANNER;
    }

    protected String getEntryAPIUrl() {
        return ApiUrls.ENTRY;
    }

    protected String getFilterAPIUrl() {
        return ApiUrls.FILTER;
    }

    /************************************* StudyInfo Model *************************************/

    public StudyInfoSummaryData getStudyInfoData() {
        return studyInfoSummaryData;
    }

    /**
     * Ignored while a study-summary request is in flight.
     */
    public void loadStudyInfoData() {
        if (!this.isLoadingStudyInfo) {
            this.isLoadingStudyInfo = true;
            GsonRequest<StudyInfoSummaryData> request = getStudyInfoRequest(loadStudyInfoListener,
                    loadStudyInfoErrorListener);
            RequestManager.add(request, this);
        }
    }

    private Response.Listener<StudyInfoSummaryData> loadStudyInfoListener = new Response.Listener<StudyInfoSummaryData>() {
        public void onResponse(StudyInfoSummaryData response) {
            onLoadStudyInfoCompleted(response);
        }
    };

    private Response.ErrorListener loadStudyInfoErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            onLoadStudyInfoError(error);
        }

    };

    /**
     * A non-success status posts a failure event and keeps the previous summary. data must not be
     * null because its status is read directly.
     */
    protected void onLoadStudyInfoCompleted(StudyInfoSummaryData data) {
        this.isLoadingStudyInfo = false;
        if (data.status != ContractBase.STATUS_SUCCESS) {
            EventBus.getDefault().post(LoadStudyInfoCompletedEvent.build(false, LoadDataType.Refresh));
        } else {
            this.studyInfoSummaryData = data;
            EventBus.getDefault().post(LoadStudyInfoCompletedEvent.build(true, LoadDataType.Refresh, data));
        }
    }

    /**
     * Keeps the previous summary and posts a failure event.
     */
    protected void onLoadStudyInfoError(Exception e) {
        this.isLoadingStudyInfo = false;
        EventBus.getDefault().post(LoadStudyInfoCompletedEvent.build(false, LoadDataType.Refresh));
    }

    protected GsonRequest<StudyInfoSummaryData> getStudyInfoRequest(Response.Listener<StudyInfoSummaryData> listener,
                                                                    Response.ErrorListener errorListener) {
        return new GsonRequest<StudyInfoSummaryData>(Request.Method.GET, getStudyInfoAPIUrl(), StudyInfoSummaryData.class,
                null, listener, errorListener);
    }

    /**
     * The session id is inserted even when no user is signed in; loadStudyInfoData does not check
     * sign-in.
     */
    protected String getStudyInfoAPIUrl() {
        return String.format(ApiUrls.STUDY_INFO_SUMMARY, SignInUser.getInstance().getSessionId());
    }

    /************************************* StudyInfo Model End *************************************/

    /************************************* Subject Model *************************************/

    /* Subject */
    private Response.Listener<SubjectData> loadSubjectListener = new Response.Listener<SubjectData>() {
        public void onResponse(SubjectData response) {
            onLoadSubjectCompleted(response);
        }
    };

    private Response.ErrorListener loadSubjectErrorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            onLoadSubjectError(error);
        }

    };

    /**
     * Ignored while a subject request is in flight.
     */
    public void loadSubjectData() {
        if (!this.isLoadingSubject) {
            this.isLoadingSubject = true;
            GsonRequest<SubjectData> request = getSubjectRequest(loadSubjectListener, loadSubjectErrorListener);
            RequestManager.add(request, this);
        }
    }

    public List<Subject> getSubjects() {
        return this.subjects;
    }

    /**
     * Builds the display order. It starts from the stored order, keeps only subjects still
     * present, and appends new ones at the end. The user's chosen subjects move to position 1,
     * behind the first subject, and new-coming flags are copied from the server. Example: stored
     * [A,B,C] and current [B,C,D] give [B,C,D]; if the user's ids match D, the result is [B,D,C].
     * The result becomes both dbSubjects and subjects and is saved.
     */
    public void sortSubjects() {
        if (subjects == null) {
            return;
        }
        List<Subject> sortList = dbSubjects;
        if (dbSubjects == null
                || dbSubjects.size() == 0) {
            sortList = subjects;
        } else {
            // sortList is the same list object as dbSubjects, so this and the following steps
            // change dbSubjects in place. subjects also loses every entry already in the stored
            // order.
            sortList.retainAll(subjects);
            subjects.removeAll(sortList);
            if (subjects != null && subjects.size() != 0) {
                sortList.addAll(subjects);
            }
        }

        // Comma-separated subject ids; empty pieces are skipped and non-numeric ones are ignored
        // by the catch.
        String ids = SignInUser.getInstance().getUserThreeSubjects();
        List<Subject> userSubjectList = new ArrayList<Subject>();
        if (ids != null) {
            for (String sid : ids.split(",")) {
                if (sid.length() == 0) {
                    continue;
                }
                for (Subject subject : sortList) {
                    try {
                        if (subject.getSubjectId() == Integer.parseInt(sid)) {
                            userSubjectList.add(subject);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // The ids are cleared once read, so the user's choice is applied a single time.
            SignInUser.getInstance().setUserThreeSubjects(null);
        }
        // Requires more than one subject so that index 1 exists. The chosen subjects are removed
        // and then reinserted together after the first entry.
        if (sortList != null && sortList.size() > 1 && userSubjectList != null && userSubjectList.size() != 0) {
            sortList.removeAll(userSubjectList);
            sortList.addAll(1, userSubjectList);
        }
        // When AppUtils.compare reports that the previous and current server lists match, only
        // flags that changed at the same index are copied, by id. Otherwise every server flag is
        // copied onto the matching id in sortList.
        if (origSubjects != null && serverSubjects != null && AppUtils.compare(origSubjects, serverSubjects)) {
            for (int i = 0; i < origSubjects.size(); i++) {
                if (origSubjects.get(i).hasNewComing() != serverSubjects.get(i).hasNewComing()) {
                    if (sortList != null) {
                        for (Subject sbj : sortList) {
                            if (sbj.getSubjectId() == serverSubjects.get(i).getSubjectId()) {
                                sbj.setNewComing(serverSubjects.get(i).hasNewComing());
                            }
                        }
                    }
                }
            }
        } else {
            if (serverSubjects != null) {
                for (Subject sbj2 : serverSubjects) {
                    if (sortList != null) {
                        for (Subject sbj1 : sortList) {
                            if (sbj1.getSubjectId() == sbj2.getSubjectId()) {
                                sbj1.setNewComing(sbj2.hasNewComing());
                            }
                        }
                    }
                }
            }
        }
        // Assigned before cacheSubjectIntoDB because that method saves dbSubjects.
        dbSubjects = sortList;
        cacheSubjectIntoDB();
        this.subjects = sortList;
    }

    public void setDBSubjects(List<Subject> subjects) {
        this.dbSubjects = subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public void clearSubjects() {
        this.subjects = null;
    }

    /**
     * Fills dbSubjects from storage only if it is still empty and posts a LoadFromCache event;
     * subjects is not set here.
     */
    public void loadSubjectFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            public void run() {
                try {
                    SubjectDao db = new SubjectDao(CourserApplication.getContext());
                    final List<Subject> subjects = db.queryAll();
                    if (subjects != null && subjects.size() > 0) {
                        if (MyLogger.isDebug) {
                            MyLogger.d("DB", "subject size== " + subjects.size());
                        }
                        CourserApplication.getMainHandler().post(new Runnable() {

                            public void run() {
                                if (dbSubjects == null || dbSubjects.size() <= 0) {
                                    dbSubjects = subjects;
                                    LoadSubjectCompletedEvent eventData = LoadSubjectCompletedEvent.build(true,
                                            LoadDataType.LoadFromCache);
                                    EventBus.getDefault().post(eventData);
                                }
                            }
                        });
                    }
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On a pool thread, it clears the table and inserts each subject. It first queries by
     * video_subject_id, so a subject id that appears twice is stored once. The emptiness check is
     * repeated inside the task because dbSubjects may change before it runs. The loop works on a
     * copy of the list.
     */
    public void cacheSubjectIntoDB() {
        if (dbSubjects == null || dbSubjects.size() <= 0) {
            return;
        }
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            public void run() {
                try {
                    if (dbSubjects != null && dbSubjects.size() > 0) {
                        SubjectDao sDao = new SubjectDao(CourserApplication.getContext());
                        sDao.deleteAll();
                        List<Subject> DBsubjects = new ArrayList<Subject>(dbSubjects);
                        for (Subject subject : DBsubjects) {
                            String[] columns = {"video_subject_id"};
                            String[] selectValue = {subject.getSubjectId() + ""};
                            List<Subject> l = sDao.query(columns, selectValue, "id", false);
                            if (l != null && l.size() == 0) {
                                sDao.insert(subject);
                            }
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

    protected GsonRequest<SubjectData> getSubjectRequest(Response.Listener<SubjectData> listener,
                                                         Response.ErrorListener errorListener) {
        return new GsonRequest<SubjectData>(Request.Method.GET, getSubjectAPIUrl(), SubjectData.class, null, listener,
                errorListener);
    }

    /**
     * subjects is built from clones, so the reordering and removals in sortSubjects never touch
     * serverSubjects. Stored subjects with a matching id take the server's name, image, size,
     * filter and new-coming values while keeping their position. origSubjects is snapshotted after
     * sorting, so the comparison inside sortSubjects still sees the previous response. An empty
     * response changes nothing, yet a success event is still posted.
     */
    protected void onLoadSubjectCompleted(SubjectData data) {
        if (data != null && data.getSubjects() != null && data.getSubjects().size() > 0) {
            serverSubjects = data.getSubjects();
            subjects = new ArrayList<Subject>();
            for (Subject sj : serverSubjects) {
                subjects.add(sj.clone());
                if (dbSubjects != null && dbSubjects.size() > 0) {
                    for (Subject oj : dbSubjects) {
                        if (sj.video_subject_id == oj.video_subject_id) {
                            oj.mall_size = sj.mall_size;
                            oj.video_subject_name = sj.video_subject_name;
                            oj.new_coming = sj.new_coming;
                            oj.video_subject_image = sj.video_subject_image;
                            oj.is_filter = sj.is_filter;
                        }
                    }
                }
            }
            sortSubjects();
            origSubjects = new ArrayList<Subject>();
            for (Subject sj : serverSubjects) {
                origSubjects.add(sj.clone());
            }
        }
        this.isLoadingSubject = false;
        LoadSubjectCompletedEvent eventData = LoadSubjectCompletedEvent.build(true, LoadDataType.Refresh, data);
        EventBus.getDefault().post(eventData);
    }

    /**
     * Posts a failed Refresh event; all subject lists stay as they were.
     */
    protected void onLoadSubjectError(Exception e) {
        this.isLoadingSubject = false;
        LoadSubjectCompletedEvent eventData = LoadSubjectCompletedEvent.build(false, LoadDataType.Refresh);
        EventBus.getDefault().post(eventData);
    }

    /**
     * Adds the session id only for a signed-in user.
     */
    protected String getSubjectAPIUrl() {
        return SignInUser.getInstance().isSignIn() ? String.format(ApiUrls.SUBJECTS_WITH_SESSION, SignInUser
                .getInstance().getSessionId()) : ApiUrls.SUBJECTS;
    }
    /************************************* Subject Model Ended *************************************/
    /************************************* Param *************************************/

    private int sort = 0;
    /**
     * These filter fields feed getAPIUrl(String, boolean) and default to 0. Changing them does not
     * start a load.
     */
    private int point_id = 0;
    private int sub_point_id = 0;
    private int video_type = 0;
    private int phase = 0;

    public int getSort() {
        return sort;
    }

    /**
     * A setter alone does not refresh: a cached list younger than 30 minutes is still returned
     * unless loadVideoListData is called with isForce set.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPoint_id() {
        return point_id;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public int getSub_point_id() {
        return sub_point_id;
    }

    public void setSub_point_id(int sub_point_id) {
        this.sub_point_id = sub_point_id;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /************************************* Param End *************************************/
}
