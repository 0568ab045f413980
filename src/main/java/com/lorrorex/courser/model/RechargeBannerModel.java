/*
 * A process-wide singleton that fetches recharge banners over the network, holds them in memory
 * and mirrors them into a local database. Each outcome is announced as a LoadBannerCompletedEvent
 * on the default EventBus, tagged with eventKey. Network replies go through the two listener
 * fields into onLoadBannerCompleted or onLoadBannerError. The cache path reads the database on a
 * worker thread and hands rows back through the main handler. The banners field is shared by these
 * paths, so the database read only fills it while it is still empty.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.LoadBannerCompletedEvent;
import com.lorrorex.courser.db.BannerDatabase;
import com.lorrorex.courser.db.CoverImageCache;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.Banner;
import com.lorrorex.courser.model.contact.BannerData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ThreadPoolManager;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RechargeBannerModel {

    /**
     * Null or empty means nothing is loaded yet; it is filled either by a network reply or by the
     * database read.
     */
    List<Banner> banners;

    /**
     * Allows one banner request in flight at a time; both the success and the error path clear it.
     */
    private boolean isLoadingBanner;

    private List<String> loadingStates = new ArrayList<String>();

    /**
     * Copied into every posted event so subscribers can pick out their own; empty by default.
     */
    protected String eventKey = "";

    private RechargeBannerModel() {
    }

    /**
     * The holder class creates the instance the first time it is touched.
     */
    public static RechargeBannerModel getInstance() {
        return RechargeBannerModelHolder.instance;
    }

    public static void reset() {
        RechargeBannerModelHolder.reset();
    }

    public void cancel() {
        // Drops every pending request that was added with this instance as its tag.
        RequestManager.cancel(this);
    }

    public void setEventKey(String key) {
        eventKey = key;
    }

    public void loadBannerData() {
        // Calls made while a request is pending are ignored rather than queued.
        if (!isLoadingBanner) {
            isLoadingBanner = true;
            RequestManager.add(getBannerRequest(loadBannerListener, loadBannerErrorListener), this);
        }
    }

    public void loadBannerFromCache() {
        // With nothing in memory this goes to the database asynchronously, and posts an event only
        // if rows are found; an empty database posts nothing at all.
        if (banners == null || banners.size() <= 0) {
            // 本地数据
            loadBannerFromDB();
        } else {
            // 输出缓存数据
            LoadBannerCompletedEvent event = LoadBannerCompletedEvent.build(true, LoadDataType.LoadFromCache);
            event.setEventKey(eventKey);
            EventBus.getDefault().post(event);
        }
    }

    public List<Banner> getBanners() {
        return banners;
    }

    private Response.Listener<BannerData> loadBannerListener = new Response.Listener<BannerData>() {
        @Override
        public void onResponse(BannerData response) {
            onLoadBannerCompleted(response);
        }
    };

    private Response.ErrorListener loadBannerErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onLoadBannerError(error);
        }
    };

    protected GsonRequest<BannerData> getBannerRequest(Response.Listener<BannerData> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<BannerData>(Request.Method.GET, getBannerAPIUrl(), BannerData.class, null, listener,
                errorListener);
    }

    protected void onLoadBannerCompleted(BannerData data) {
        // Three cases: a non-empty list replaces memory and rewrites the table; a successful reply
        // with no banners clears both; null data or a failed empty reply keeps the old banners.
        // Each case still posts a Refresh event marked true, carrying the raw data.
        if (data != null && data.getBanners() != null && data.getBanners().size() > 0) {
            this.banners = data.getBanners();
            cacheBannerIntoDB();
        } else if (data != null && data.isSeccuss()) { // 注意：正常接口数据为空时，依然通知cache数据的删除
            this.banners = null;
            cacheBannerIntoDB();
        }
        // Cleared before the event is posted, so a subscriber can start another load straight
        // away.
        isLoadingBanner = false;
        LoadBannerCompletedEvent event = LoadBannerCompletedEvent.build(true, LoadDataType.Refresh, data);
        event.setEventKey(eventKey);
        EventBus.getDefault().post(event);
    }

    protected void onLoadBannerError(Exception e) {
        // An error leaves the banners in memory and the database untouched.
        isLoadingBanner = false;
        LoadBannerCompletedEvent event = LoadBannerCompletedEvent.build(false, LoadDataType.Refresh);
        event.setEventKey(eventKey);
        EventBus.getDefault().post(event);
    }

    protected void loadBannerFromDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs the query on a pool thread, off the main thread.
                    final List<Banner> cachedBanners = new BannerDatabase(CourserApplication.getContext())
                            .queryAll();
                    if (cachedBanners != null && cachedBanners.size() > 0) {
                        if (MyLogger.isDebug) {
                            MyLogger.d("DB", "banner size== " + cachedBanners.size());
                        }
                        // Hands the rows to the main thread so banners is assigned and the event
                        // posted there.
                        CourserApplication.getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                // Checked again because a network reply may have filled banners
                                // while the query ran; in that case the fresher list is kept and
                                // no cache event is posted.
                                if (banners == null || banners.size() <= 0) {
                                    banners = cachedBanners;
                                    LoadBannerCompletedEvent event = LoadBannerCompletedEvent.build(true,
                                            LoadDataType.LoadFromCache);
                                    event.setEventKey(eventKey);
                                    EventBus.getDefault().post(event);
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

    protected void cacheBannerIntoDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {

            @Override
            public void run() {
                try {
                    final BannerDatabase database = new BannerDatabase(CourserApplication.getContext());
                    // Reads the field when the task runs, not when it was scheduled, so it stores
                    // whatever list is current at that moment.
                    if (banners != null && banners.size() > 0) {
                        CoverImageCache coverCache = new CoverImageCache(CourserApplication.getContext());
                        // 清空数据库数据
                        database.clearBanners();

                        // 缓存本次数据
                        List<Banner> tempBanners = new ArrayList<Banner>(banners);
                        // Covers are cached only for entries that have one; every entry is still
                        // passed to insert.
                        for (Banner message : tempBanners) {
                            if (message != null && message.cover != null)
                                coverCache.insert(message.cover);
                            database.insert(message);
                        }
                    } else {
                        // An empty or null list clears the table so stale banners are not reloaded
                        // later.
                        database.clearBanners();
                    }

                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected String getBannerAPIUrl() {
        // The session id is read on each call, so the URL follows the current sign-in.
        String token = SignInUser.getInstance().getSessionId();
        return String.format(ApiUrls.RECHARGE_BANNER, token);
    }

    private static class RechargeBannerModelHolder {
        public static RechargeBannerModel instance = new RechargeBannerModel();

        public static void reset() {
            // Cancels the old instance's pending requests before a fresh instance with empty state
            // replaces it.
            if (instance != null) {
                instance.cancel();
                instance = new RechargeBannerModel();
            }
        }
    }
}
