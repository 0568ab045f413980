/*
 * Process-wide singleton that records microphone audio as AMR-NB into one file at a time and
 * tracks its duration in milliseconds. startRecord always stops any current recording first.
 * stopRecord freezes the elapsed time, and release frees the MediaRecorder and closes the stream.
 * getRecordTime gives the live time while the recorder exists and the frozen value after it is
 * gone.
 */
package com.lorrorex.courser.chat;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.lorrorex.courser.util.MyLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音（AMR），一次只录一段
 */
public class ChatAudioManager {

    private static ChatAudioManager instance;

    private MediaRecorder recorder;

    private FileOutputStream output;

    private long startTime;

    private int recordTime;

    public static synchronized ChatAudioManager getInstance() {
        if (instance == null) {
            instance = new ChatAudioManager();
        }
        return instance;
    }

    /**
     * 开始录到file，失败时返回false
     */
    public boolean startRecord(File file) {
        // Starting a new recording first ends and releases any previous one, so only one
        // MediaRecorder is ever open.
        stopRecord();
        try {
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            MyLogger.e("ChatAudioManager", String.valueOf(e));
            release();
            return false;
        }
        // Timing starts only after start() succeeds. recordTime is reset so stale values from an
        // earlier recording are not reported.
        startTime = SystemClock.uptimeMillis();
        recordTime = 0;
        return true;
    }

    /**
     * 停止录音，录音时长停在此刻
     */
    public void stopRecord() {
        if (recorder != null) {
            // This must run before release(), because getRecordTime reads the live clock only
            // while recorder is non-null.
            recordTime = getRecordTime();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                MyLogger.e("ChatAudioManager", String.valueOf(e));
            }
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                MyLogger.e("ChatAudioManager", String.valueOf(e));
            }
            output = null;
        }
    }

    /**
     * 录音毫秒数：录音中为已录的时长，停止后为最后一段的时长
     */
    public int getRecordTime() {
        // Example: started at uptime 1000 and now at 4500 gives 3500 while recording. After
        // stopRecord, that 3500 is returned until the next start.
        return recorder != null ? (int) (SystemClock.uptimeMillis() - startTime) : recordTime;
    }
}
