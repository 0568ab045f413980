/*
 * Supplies hot search words from the server and keeps a local search history in the database,
 * newest first. The hot words come through the base model's getDataRequest hook, and
 * loadDataFromDB is empty, so nothing is read locally for them. Each history call runs on a
 * ThreadPoolManager task and takes the class lock while it touches the table. Every call except
 * clearing then posts a SearchEvent on the main thread, tagged with the caller's searchType.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.j256.ormlite.dao.Dao;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.SearchEvent;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.contact.SearchHistory;
import com.lorrorex.courser.model.contact.SearchHotData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.courser.util.ThreadPoolManager;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 热门搜索词（服务器）和搜索历史（数据库，最新的在前）
 */
public class SearchHotResultListModel extends LoadDataBaseModel<SearchHotData> {

    /** 最多保留的历史条数 */
    private static final int MAX_HISTORY = 10;

    /**
     * Created lazily by getInstance; the synchronized accessor stops two threads from each
     * building an instance.
     */
    private static SearchHotResultListModel instance;

    public static synchronized SearchHotResultListModel getInstance() {
        if (instance == null) {
            instance = new SearchHotResultListModel();
        }
        return instance;
    }

    @Override
    protected GsonRequest<SearchHotData> getDataRequest(Map<String, String> header,
            Response.Listener<SearchHotData> listener, Response.ErrorListener errorListener) {
        // Hot words are fetched with a plain GET to ApiUrls.SEARCH_HOT. The header map handed in
        // is not used here.
        return new GsonRequest<SearchHotData>(Request.Method.GET, ApiUrls.SEARCH_HOT, SearchHotData.class, null,
                listener, errorListener);
    }

    /**
     * 热门词不入库
     */
    @Override
    protected void loadDataFromDB() {
    }

    /**
     * 读出历史，以SearchEvent（eventKey为searchType）发出
     */
    public void loadHistory(String searchType) {
        // A null keyword with save false skips both the delete and the insert, so only the read
        // and trim steps run.
        updateHistory(null, false, searchType);
    }

    /**
     * 保存一条历史；同名的旧记录先删掉，使它排到最前
     */
    public void cacheHistoryIntoDB(String keyword, String searchType) {
        // Every row with this name is deleted before the insert, which makes the new row the one
        // the descending-id query lists first. Searching the same word twice leaves one entry, not
        // two.
        updateHistory(keyword, true, searchType);
    }

    /**
     * Runs the same path with save false: rows named keyword are deleted and the remaining list is
     * posted again.
     */
    public void delHistoryIntoDB(String keyword, String searchType) {
        updateHistory(keyword, false, searchType);
    }

    /**
     * Removes every history row on a background task. Unlike the other calls it posts no
     * SearchEvent, so a screen showing the list has to clear or reload it itself.
     */
    public void cleanHistoryIntoDB() {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the same class lock as updateHistory, so a clear cannot interleave with
                    // a delete, insert and trim sequence.
                    synchronized (SearchHotResultListModel.class) {
                        getHistoryDao().deleteBuilder().delete();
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
     * keyword selects the rows to delete, and null deletes none. save inserts keyword as the
     * newest row. In every case the table is read back newest first, trimmed to MAX_HISTORY, and
     * the result is posted.
     */
    private void updateHistory(final String keyword, final boolean save, final String searchType) {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<SearchHistory> history;
                    // The class lock makes each delete, insert, read and trim run as one unit
                    // against the other history tasks.
                    synchronized (SearchHotResultListModel.class) {
                        Dao<SearchHistory, Integer> dao = getHistoryDao();
                        if (keyword != null) {
                            dao.delete(dao.queryForEq("name", keyword));
                        }
                        if (save) {
                            SearchHistory item = new SearchHistory();
                            item.name = keyword;
                            dao.create(item);
                        }
                        // Descending id order is what puts the newest entry first.
                        history = dao.queryBuilder().orderBy("id", false).query();
                        // Drops the oldest rows from both the list and the table until at most
                        // MAX_HISTORY remain. For example, with 11 rows after an insert, the last
                        // (oldest) row is removed and 10 are posted.
                        while (history.size() > MAX_HISTORY) {
                            dao.delete(history.remove(history.size() - 1));
                        }
                    }
                    // The event is posted from the main thread through the main handler.
                    // searchType only tags the event; the stored history is the same for every
                    // type.
                    CourserApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            SearchEvent event = SearchEvent.build(history);
                            event.setEventKey(searchType);
                            EventBus.getDefault().post(event);
                        }
                    });
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the DAO again from the database helper for the application context on every call.
     */
    private static Dao<SearchHistory, Integer> getHistoryDao() throws SQLException {
        return DatabaseHelper.getHelper(CourserApplication.getContext()).getDao(SearchHistory.class);
    }
}
