/*
 * Starts the download service directly with a URL that does not exist on the test host. It then
 * checks the event posted on the bus: a failed status keyed by the service's name, a file path
 * named after the URL's last segment, and no file or partial file on disk.
 */
package com.lorrorex.courser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.util.file.FilePathManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * D3's rule (the clip that downloads and plays is in CafeDetailActivityTest): a clip that can't be
 * fetched is reported as failed and leaves no file behind.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadServiceTest {

    public static class Receiver {
        /**
         * Volatile because the event may be posted from another thread than the one polling it.
         */
        volatile DownloadEvent event;

        public void onEvent(DownloadEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aClipThatCannotBeFetchedReportsFailureAndLeavesNoFile() throws Exception {
        TestSupport.startServer();
        final Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDownloadService.class)
                .putExtra("downUrl", ApiUrls.HOST + "/missing/voice_1.amr")
                .putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
        // The service is created and given one start command with start id 1, as the system would
        // do.
        Robolectric.buildService(MyDownloadService.class, intent).create().startCommand(0, 1);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return receiver.event != null;
            }
        });
        assertEquals(MyDownloadService.STATUS_FAILED, receiver.event.getStatus());
        assertEquals(MyDownloadService.class.getSimpleName(), receiver.event.getEventKey());
        File file = new File(receiver.event.getFilePath());
        assertEquals("voice_1.amr", file.getName());
        assertFalse(file.exists());
        // The .part file beside the target must be gone too.
        assertFalse(new File(file.getPath() + ".part").exists());
    }
}
