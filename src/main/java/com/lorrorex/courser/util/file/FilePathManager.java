/*
 * Builds directory paths under the app's external files directory, falling back to internal
 * storage, creates each subdirectory when it is asked for and returns it with a trailing slash.
 */
package com.lorrorex.courser.util.file;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lorrorex.courser.CourserApplication;

import java.io.File;

/**
 * 应用文件目录：主目录在应用的外部文件目录下（不可用时用内部文件目录），返回的路径都以 "/" 结尾
 */
public class FilePathManager {

    /**
     * 应用主目录，下载、语音、弹幕都在其中
     */
    public static String getSoftMainPath() {
        Context context = CourserApplication.getContext();
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath() + "/";
    }

    /**
     * 视频下载目录；extSDcard为true时在外置SD卡上，没有外置SD卡时返回null
     */
    public static String getDownloadPath(boolean extSDcard) {
        if (!extSDcard) {
            return dir(getSoftMainPath() + "video");
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(CourserApplication.getContext(), null);
        // Entry 0 is primary storage; a removable card, when mounted, is the second entry, so
        // fewer than two entries or a null second entry means there is no card.
        if (dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        return dir(dirs[1].getAbsolutePath() + "/video");
    }

    public static String getAudioPath() {
        return dir(getSoftMainPath() + "audio");
    }

    public static String getVideoDanmakuPath() {
        return dir(getSoftMainPath() + "danmaku");
    }

    private static String dir(String path) {
        // Creates missing parents as well; for a main path "/a/files/" plus "audio" this returns
        // "/a/files/audio/".
        new File(path).mkdirs();
        return path + "/";
    }
}
