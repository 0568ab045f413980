/*
 * Builds danmaku beans from a local resource pack and hands them to the video player. The pack is
 * read by path and type, and each chunk is joined to its entry through the chunk's entry key.
 * Chunks with no matching entry are skipped, and the entry's name becomes the danmaku text.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.binary.IndexReader;
import com.lorrorex.courser.binary.model.pack.PackChunk;
import com.lorrorex.courser.binary.model.pack.PackEntry;
import com.lorrorex.courser.binary.model.pack.ResourcePack;
import com.lorrorex.courser.model.contact.LorrorexDanmakuBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 读取本地弹幕文件
 */
class DanmakuLoadRunnable implements Runnable {
    DanmakuLoadRunnable(CourseMainActivity activity, String path, int type) {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    public void run() {
        // A null pack ends the run with no change to the player.
        ResourcePack resourcepack = IndexReader.loadByType(path, type);
        if (resourcepack != null) {
            List arraylist = new ArrayList();
            Iterator iterator = resourcepack.getChunks().iterator();
            while (iterator.hasNext()) {
                PackChunk packchunk = (PackChunk) iterator.next();
                LorrorexDanmakuBean lexuedanmakubean = new LorrorexDanmakuBean();
                // The entries map is keyed by strings, so the numeric entry key is turned into
                // text before the lookup.
                PackEntry packentry = resourcepack.getEntries().get("" + packchunk.getEntryKey());
                if (packentry != null) {
                    // The chunk time is narrowed to int before it is stored as the chat time.
                    lexuedanmakubean.chat_time = (int) packchunk.getTime();
                    lexuedanmakubean.content = packentry.getName();
                    lexuedanmakubean.setUserId("" + packchunk.getUserId());
                    // The role is cast to int before it is turned into text, so the stored role is
                    // a whole-number string.
                    lexuedanmakubean.setRole("" + (int) packchunk.getRole());
                    arraylist.add(lexuedanmakubean);
                }
            }
            // The player's list is replaced only when at least one chunk matched, so an empty or
            // fully unmatched pack leaves the earlier danmaku in place.
            if (arraylist.size() > 0)
                activity.videoPlayer.setDanmakuList(arraylist);
        }
    }

    final CourseMainActivity activity;
    final String path;
    final int type;
}
