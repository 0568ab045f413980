/*
 * Opens the photo browser on the second of a post's two images, then checks the "2/2" title and
 * the preview's "查看原图" button. Clicking that button replaces the page's view with the original
 * image. Touches on the image follow: a 50 ms press hides the top bar, and a 600 ms press leaves
 * it hidden and opens a selector dialog. The selector's first option saves the image and shows a
 * toast.
 */
package com.lorrorex.courser.fragment.shared;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * M6: a post's images open on their previews; the original replaces the preview; a tap hides the bar
 * and a long press saves the image.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserFragmentTest {

    /** A finger down and up again on the image after the given time. */
    private static void press(View image, long millis) {
        // Both events come from one gesture, since they share down time 0. The up event's time
        // sets the press length, and the finger drifts only 2 px between down and up.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 102, 301, 0));
    }

    @Test
    public void previewThenOriginalTapHidesTheBarLongPressSaves() throws Exception {
        TestSupport.startServer();
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        String images = ApiUrls.HOST + "/images/";
        CourseNavigator.openPhotoBrowser(post, Arrays.asList(images + "post_a.png", images + "post_b.png"),
                Arrays.asList(images + "post_a_s.png", images + "post_b_s.png"), 1);
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        PhotoBrowserFragment fragment = (PhotoBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("2/2", fragment.topBar.getTitleTextView().getText().toString());
        // Entry 1 of imageViews is the page on screen.
        View preview = fragment.imageViews.get(1);
        TextView original = (TextView) preview.findViewById(R.id.view_image_browser_size);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("查看原图", original.getText().toString());
        original.performClick();
        View full = fragment.imageViews.get(1);
        // Loading the original replaces the view object for that page, and its size button is
        // gone.
        assertNotSame(preview, full);
        assertEquals(View.GONE, full.findViewById(R.id.view_image_browser_size).getVisibility());
        assertEquals(images + "post_b.png", fragment.imageUri.toString());

        View image = full.findViewById(R.id.view_image_browser_image);
        press(image, 50);
        assertEquals(View.GONE, fragment.topBar.getVisibility());
        // A 600 ms press counts as a long press here. It leaves the bar hidden and opens the
        // selector dialog.
        press(image, 600);
        assertEquals(View.GONE, fragment.topBar.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_first).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("已保存到相册", toast());
    }
}
