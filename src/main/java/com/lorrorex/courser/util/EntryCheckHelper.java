/*
 * Keeps the home entry configuration in step with a local database through one shared instance:
 * default entries, one activity entry, footer entries and a page style with a background image.
 * checkEntryIsChange takes new config and deletes the database sections it leaves out. It then
 * calls downloadImages, which gathers every icon and the background image and, 1500 ms later on
 * the main handler, starts loading each one through ImageRender. Load callbacks advance
 * downloadSuccessCount toward downloadCount, and when the two are equal cacheEntryIntoDB replaces
 * each section's rows on ThreadPoolManager tasks. getDBEntryInfo reads the stored rows back once
 * and keeps that result until clear() runs.
 */
package com.lorrorex.courser.util;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.db.CoverImageCache;
import com.lorrorex.courser.db.EntryItemDao;
import com.lorrorex.courser.db.PageStyleDao;
import com.lorrorex.courser.model.contact.EntryData;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PageStyleItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 入口配置、页面背景配置相关逻辑，图片下载完成后入库
 */
public class EntryCheckHelper {

    /**
     * The latest config passed to checkEntryIsChange. The delayed download and the later database
     * write both read this field, so a newer check replaces what those later steps see.
     */
    EntryData entryData;

    /**
     * Number of images expected in the current round. It is assigned inside the delayed runnable,
     * not when the list is built.
     */
    int downloadCount = 0;

    /**
     * Advanced by the completion and cancellation callbacks and reset to 0 by checkEntryIsChange.
     * A round is finished when it equals downloadCount.
     */
    int downloadSuccessCount = 0;

    /**
     * Memo of the last database read. Only clear() resets it, so rows written later by
     * cacheEntryIntoDB are not returned by getDBEntryInfo until then.
     */
    private EntryData dbEntryData;

    private static EntryCheckHelper entryCheckHelper;

    /**
     * Creates the shared instance on the first call. The method lock stops two threads from each
     * building one.
     */
    public static synchronized EntryCheckHelper getInstence() {
        if (entryCheckHelper == null) {
            entryCheckHelper = new EntryCheckHelper();
        }
        return entryCheckHelper;
    }

    /**
     * 检测页面配置是否需要更新：./或者删除mainentry对应数据；./或者删除activityentry对应数据；
     *
     * @param entryData 配置数据
     */
    public void checkEntryIsChange(EntryData entryData) {
        // Resets both counters before a new round, because the end of a round is found by
        // comparing them for equality.
        downloadCount = 0;
        downloadSuccessCount = 0;
        this.entryData = entryData;
        // A null config wipes all four stored sections. Each clear has its own try, so an SQL
        // failure in one does not stop the others.
        if (this.entryData == null) {
            try {
                clearPageStyle();
            } catch (SQLException e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            try {
                clearEntries();
            } catch (SQLException e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            try {
                clearActivityEntries();
            } catch (SQLException e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            try {
                clearFooterEntries();
            } catch (SQLException e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            // The activity entry is cleared only when it is null, while the two lists are also
            // cleared when they are empty.
            if (this.entryData.getPageStyleItem() == null) {
                try {
                    clearPageStyle();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
            List<EntryItem> entries = this.entryData.getEntries();
            // An empty entry list is handled the same as a missing one.
            if (entries == null || entries.size() == 0) {
                try {
                    clearEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }

            if (this.entryData.getActivity_entries() == null) {
                try {
                    clearActivityEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
            List<EntryItem> footerEntries = this.entryData.getFooterEntries();
            if (footerEntries == null || footerEntries.size() == 0) {
                try {
                    clearFooterEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even after some sections were just cleared. cacheEntryIntoDB clears any absent
            // section again once the images are done.
            downloadImages();
        }
    }

    /**
     * 把所有需要下载的图片收集起来，下载完成后再进行入库操作
     */
    public void downloadImages() {
        // The counters are not reset here. checkEntryIsChange resets them before it calls this
        // method.
        if (entryData != null) {
            // Collects in this order: entry icon and highlight icon of each default entry, only
            // the entry icon of the activity entry, both icons of each footer entry, then the page
            // background. Example: two entries with both icons, an activity entry with an icon,
            // one footer with only an entry icon, and a background give 2*2+1+1+1 = 7 images.
            final List<ImageInfo> list = new ArrayList<ImageInfo>();
            List<EntryItem> entries = entryData.getEntries();
            if (entries != null) {
                for (EntryItem entryItem : entries) {
                    ImageInfo entryIcon = entryItem.getEntryIcon();
                    if (entryIcon != null) {
                        list.add(entryIcon);
                    }
                    ImageInfo highlightIcon = entryItem.getHighlightIcon();
                    if (highlightIcon != null) {
                        list.add(highlightIcon);
                    }
                }
            }
            EntryItem activity_Entry = entryData.getActivity_entries();
            if (activity_Entry != null) {
                ImageInfo entryIcon = activity_Entry.getEntryIcon();
                if (entryIcon != null) {
                    list.add(entryIcon);
                }
            }
            List<EntryItem> footerEntries = entryData.getFooterEntries();
            if (footerEntries != null) {
                for (EntryItem entryItem : footerEntries) {
                    ImageInfo entryIcon = entryItem.getEntryIcon();
                    if (entryIcon != null) {
                        list.add(entryIcon);
                    }
                    ImageInfo highlightIcon = entryItem.getHighlightIcon();
                    if (highlightIcon != null) {
                        list.add(highlightIcon);
                    }
                }
            }
            if (entryData.getPageStyleItem() != null && entryData.getPageStyleItem().user_home_background_image != null) {
                list.add(entryData.getPageStyleItem().user_home_background_image);
            }

            // The image list is fixed now, but downloadCount and every load start only when the
            // main handler runs this 1500 ms later.
            CourserApplication.getMainHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Set before any loadImage call, so every callback compares against the full
                    // total.
                    downloadCount = list.size();
                    if (downloadCount > 0) {
                        for (ImageInfo imageInfo : list) {
                            loadImage(imageInfo);
                        }
                    } else {
                    // With nothing to download, the config is written to the database at once.
                    cacheEntryIntoDB();
                    }
                }
            }, 1500);
        }
    }


    final void loadImage(ImageInfo imageInfo) {
        // The list built in downloadImages holds no nulls, so this guard never skips an image that
        // was counted.
        if (imageInfo != null) {
            // Loads by url alone with no target view. Only the callbacks below move the round
            // forward.
            ImageRender.getInstance().loadImage(imageInfo.url,
                    new ImageLoadingListener() {
                        /**
                         * Is called when image loading task was started
                         *
                         * @param imageUri
                         *      Image URI
                         * @param view
                         *      View for image
                         */
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            MyLogger.d("EntryCheckHelper", "onLoadingStarted");
                        }

                        /**
                         * Is called when an image loading task fails
                         *
                         * @param imageUri
                         *      Loading image URI
                         * @param view
                         *      View for image
                         * @param failReason
                         *      Reason of the failure
                         */
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failure is only logged and does not advance downloadSuccessCount.
                            MyLogger.d("EntryCheckHelper", "onLoadingFailed = " + imageUri);
                        }

                        /**
                         * Is called when image is loaded successfully
                         *
                         * @param imageUri
                         *      Image URI
                         * @param view
                         *      View for image
                         * @param loadedImage
                         *      Bitmap of downloaded and decoded image
                         */
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            downloadSuccessCount++;
                            // Equality rather than >= makes the write fire once per round.
                            // Example: with downloadCount 3, only the third completion or
                            // cancellation calls cacheEntryIntoDB.
                            if (downloadSuccessCount == downloadCount) {
                                cacheEntryIntoDB();
                            }
                            MyLogger.d("EntryCheckHelper", "downloadSuccessCount = " + downloadSuccessCount +";downloadCount:" + downloadCount);
                        }

                        /**
                         * Is called when an image loading task was cancelled for any reason
                         *
                         * @param imageUri
                         *      Image URI
                         * @param view
                         *      View for image
                         */
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // A cancelled load counts like a success, so the round can still reach
                            // its total.
                            downloadSuccessCount++;
                            if (downloadSuccessCount == downloadCount) {
                                cacheEntryIntoDB();
                            }
                        }
                    });
        }
    }

    /**
     * 从本地数据库中获取入口配置和背景数据
     */
    public synchronized EntryData getDBEntryInfo() {
        // The method lock and the memo mean only the first caller, or the first one after clear(),
        // queries the database.
        if (dbEntryData == null) {
            // The memo is assigned before the query runs. If an SQLException occurs, the partly
            // filled object is kept and returned on later calls.
            dbEntryData = new EntryData();
            try {
                EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
                List<EntryItem> list = entryItemDao.queryAll();
                List<EntryItem> entrylist = new ArrayList<EntryItem>();
                List<EntryItem> footerEntrylist = new ArrayList<EntryItem>();
                // Starts as an empty EntryItem, so when the query succeeds the result always has a
                // non-null activity entry, even if no such row is stored.
                EntryItem activityEntry = new EntryItem();
                if (list != null && list.size() > 0) {
                    for (EntryItem entryItem : list) {
                        // Sorts rows by their stored type tag. Rows of any other type are ignored,
                        // and if several activity rows exist the last one read wins.
                        switch (entryItem.getType()) {
                            case EntryItem.ENTRY_TYPE_DEFAULT:
                                entrylist.add(entryItem);
                                break;
                            case EntryItem.ENTRY_TYPE_FOOTER:
                                footerEntrylist.add(entryItem);
                                break;
                            case EntryItem.ENTRY_TYPE_ACTIVITY:
                                activityEntry = entryItem;
                                break;
                        }
                    }
                }
                // The lists are empty rather than null when no rows of that type exist.
                dbEntryData.setEntries(entrylist);
                dbEntryData.setFooterEntries(footerEntrylist);
                dbEntryData.setActivity_entries(activityEntry);

                List<PageStyleItem> pageStyleList = new PageStyleDao(CourserApplication.getContext()).queryAll();
                if (pageStyleList != null && pageStyleList.size() > 0) {
                    // Only the first stored page style row is used.
                    dbEntryData.setPageStyleItem(pageStyleList.get(0));
                }
            } catch (SQLException e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            return dbEntryData;
        } else {
            return dbEntryData;
        }
    }

    /**
     * Drops both the incoming config and the memo, so the next getDBEntryInfo call reads the
     * database again.
     */
    public void clear() {
        entryData = null;
        dbEntryData = null;
    }

    /**
     * Clears page style, default entries and footer entries, but leaves the activity entry row in
     * place.
     */
    public void clearEntryData() {
        try {
            clearPageStyle();
        } catch (SQLException e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
        try {
            clearEntries();
        } catch (SQLException e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
        try {
            clearFooterEntries();
        } catch (SQLException e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each of the four sections, present data is copied and a pool task is queued that clears
     * the old rows and then inserts the new ones. An absent section is cleared right away on the
     * calling thread. The queued tasks do not depend on each other, and this code sets no order
     * among them.
     */
    protected void cacheEntryIntoDB() {
        if (entryData != null) {
            if (entryData.getEntries() != null && entryData.getEntries().size() > 0) {
                // The list is copied when the task is queued, so later changes to the config's
                // list do not change what is inserted. The EntryItem objects themselves are
                // shared, not copied.
                final List<EntryItem> list = new ArrayList<EntryItem>(entryData.getEntries());
                ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing inside the task keeps the delete and the inserts in
                            // sequence on one thread.
                            clearEntries();
                            EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
                            for (EntryItem entryItem : list) {
                                // The type tag is set before the insert. All entry kinds go into
                                // the one EntryItemDao table, and the clear methods and
                                // getDBEntryInfo tell them apart only by this tag.
                                entryItem.setType(EntryItem.ENTRY_TYPE_DEFAULT);
                                entryItemDao.insertItem(entryItem);
                            }
                        } catch (Exception e) {
                            if (MyLogger.isDebug) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                try {
                    clearEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }

            if (entryData.getActivity_entries() != null) {
                // Captured now, so the task inserts this object even if entryData is replaced
                // before the task runs.
                final EntryItem activity_entries = entryData.getActivity_entries();
                ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearActivityEntries();
                            EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
                            // Tagged as the activity entry, so clearActivityEntries and
                            // getDBEntryInfo find it among the other rows.
                            activity_entries.setType(EntryItem.ENTRY_TYPE_ACTIVITY);
                            entryItemDao.insertItem(activity_entries);
                        } catch (Exception e) {
                            if (MyLogger.isDebug) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                try {
                    clearActivityEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }

            if (entryData.getFooterEntries() != null && entryData.getFooterEntries().size() > 0) {
                // Copied for the same reason as the default entry list, and tagged as footer
                // below.
                final List<EntryItem> list = new ArrayList<EntryItem>(entryData.getFooterEntries());
                ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearFooterEntries();
                            EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
                            for (EntryItem entryItem : list) {
                                entryItem.setType(EntryItem.ENTRY_TYPE_FOOTER);
                                entryItemDao.insertItem(entryItem);
                            }
                        } catch (Exception e) {
                            if (MyLogger.isDebug) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                try {
                    clearFooterEntries();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }

            // clearPageStyle also deletes the cached background images of the old style rows
            // before the new row is inserted.
            if (entryData.getPageStyleItem() != null) {
                final PageStyleItem pageStyleItem = entryData.getPageStyleItem();
                ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearPageStyle();
                            PageStyleDao pageStyleDao = new PageStyleDao(CourserApplication.getContext());
                            // The page style is taken when the task is queued, not when it runs.
                            pageStyleDao.insertItem(pageStyleItem);
                        } catch (Exception e) {
                            if (MyLogger.isDebug) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                try {
                    clearPageStyle();
                } catch (SQLException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads every row and removes only those tagged default, so activity and footer rows stay.
     * Cached icon images are deleted through CoverImageCache before each row.
     */
    final void clearEntries() throws SQLException {
        EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
        CoverImageCache dao = new CoverImageCache(CourserApplication.getContext());
        List<EntryItem> list = entryItemDao.queryAll();
        if (list != null) {
            for (EntryItem entryItem : list) {
                if (entryItem != null) {
                    if (entryItem.getType() == EntryItem.ENTRY_TYPE_DEFAULT) {
                        if (entryItem.getEntryIcon() != null) {
                            dao.delete(entryItem.getEntryIcon());
                        }
                        if (entryItem.getHighlightIcon() != null) {
                            dao.delete(entryItem.getHighlightIcon());
                        }
                        entryItemDao.deleteItem(entryItem);
                    }
                }
            }
        }
    }

    /**
     * Same steps as clearEntries but filtered on the footer tag.
     */
    final void clearFooterEntries() throws SQLException {
        EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
        CoverImageCache dao = new CoverImageCache(CourserApplication.getContext());
        List<EntryItem> list = entryItemDao.queryAll();
        if (list != null) {
            for (EntryItem entryItem : list) {
                if (entryItem != null) {
                    if (entryItem.getType() == EntryItem.ENTRY_TYPE_FOOTER) {
                        if (entryItem.getEntryIcon() != null) {
                            dao.delete(entryItem.getEntryIcon());
                        }
                        if (entryItem.getHighlightIcon() != null) {
                            dao.delete(entryItem.getHighlightIcon());
                        }
                        entryItemDao.deleteItem(entryItem);
                    }
                }
            }
        }
    }

    /**
     * Same steps filtered on the activity tag. The highlight icon is deleted here too, although
     * downloadImages never fetches one for the activity entry.
     */
    final void clearActivityEntries() throws SQLException {
        EntryItemDao entryItemDao = new EntryItemDao(CourserApplication.getContext());
        CoverImageCache dao = new CoverImageCache(CourserApplication.getContext());
        List<EntryItem> list = entryItemDao.queryAll();
        if (list != null) {
            for (EntryItem entryItem : list) {
                if (entryItem != null) {
                    if (entryItem.getType() == EntryItem.ENTRY_TYPE_ACTIVITY) {
                        if (entryItem.getEntryIcon() != null) {
                            dao.delete(entryItem.getEntryIcon());
                        }
                        if (entryItem.getHighlightIcon() != null) {
                            dao.delete(entryItem.getHighlightIcon());
                        }
                        entryItemDao.deleteItem(entryItem);
                    }
                }
            }
        }
    }

    /**
     * Removes every page style row and its cached background image, with no filter by type.
     */
    final void clearPageStyle() throws SQLException {
        PageStyleDao pageStyleDao = new PageStyleDao(CourserApplication.getContext());
        CoverImageCache dao = new CoverImageCache(CourserApplication.getContext());
        List<PageStyleItem> list = pageStyleDao.queryAll();
        if (list != null) {
            for (PageStyleItem styleItem : list) {
                if (styleItem != null) {
                    pageStyleDao.deleteItem(styleItem);
                }
                if (styleItem.user_home_background_image != null) {
                    dao.delete(styleItem.user_home_background_image);
                }
            }
        }
    }
}
