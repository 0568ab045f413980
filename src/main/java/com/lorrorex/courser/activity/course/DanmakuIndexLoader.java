/*
 * Reads the locally stored danmaku index for the current course's video and asks the activity to
 * download one segment file per index entry. When the index cannot be loaded, nothing is
 * requested.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.binary.IndexReader;
import com.lorrorex.courser.binary.model.IndexEntry;
import com.lorrorex.courser.binary.model.ResourceIndex;
import com.lorrorex.courser.util.file.FilePathManager;

import java.util.Iterator;

class DanmakuIndexLoader implements Runnable {
    DanmakuIndexLoader(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The index path is the danmaku directory, then a folder named by video_id, then
        // video_id.index; for example, id 42 gives <dir>42/42.index.
        ResourceIndex resourceindex = IndexReader.loadIndex(FilePathManager.getVideoDanmakuPath() + activity.course.video_id + "/" + activity.course.video_id + ".index");
        if (resourceindex != null) {
            IndexEntry segment;
            for (Iterator iterator = resourceindex.getEntries().iterator(); iterator.hasNext(); ) {
                segment = (IndexEntry) iterator.next();
                int segmentId = segment.getId();
                // The URL is the meta base, format, "/", header name, "_", segment id, then format
                // again; for example, format "f", name "n" and id 3 give base + "f/n_3f".
                String segmentUrl = activity.course.danmaMetaFileUrl + resourceindex.getHeader().getFormat() + "/" + resourceindex.getHeader().getName() + "_" + segmentId + "" + resourceindex.getHeader().getFormat();
                // The segment id, as text, names the download, and the header type is passed along
                // with it.
                activity.tryToDownloadFile(segmentUrl, "" + segmentId, resourceindex.getHeader().getType());
            }
        }
    }

    final CourseMainActivity activity;
}
