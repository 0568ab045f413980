/*
 * Robolectric tests of the live player on the course page. The first opens video 9, checks the
 * line label, picks another entry from the line popup and checks that the label follows. The
 * second plays course 1 with a pause, tears the page down and runs BuryService on the intent left
 * behind. It then checks the next live page's stall report and the finished and not-started tips.
 * The page, dialog and state waits come from CourseMainActivityTest, and the local helpers read
 * TextViews inside videoPlayer and poll through TestSupport.waitFor.
 */
package com.lorrorex.courser.activity.course;

import static com.lorrorex.courser.activity.course.CourseMainActivityTest.open;
import static com.lorrorex.courser.activity.course.CourseMainActivityTest.waitForDialog;
import static com.lorrorex.courser.activity.course.CourseMainActivityTest.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.business.bury.BuryService;
import com.lorrorex.courser.business.bury.BuryModel;
import com.lorrorex.courser.business.bury.bean.BuryBean;
import com.lorrorex.courser.view.player.LivePlayView.PlayState;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * C8: a live course: its lines (a broken one is left for the next, the line menu switches),
 * stalls reported with a fresh record, status 74 before and 75 after the live.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveTest {

    /**
     * Looks the id up inside videoPlayer rather than the whole activity and casts the result to
     * TextView, so an id missing from the player throws a NullPointerException instead of
     * returning text.
     */
    private static String text(CourseMainActivity activity, int id) {
        return ((TextView) activity.videoPlayer.findViewById(id)).getText().toString();
    }

    /**
     * Blocks through TestSupport.waitFor until the player's live_play_tip text equals tip exactly;
     * how long it polls before giving up is decided by TestSupport.
     */
    private static void waitForTip(final CourseMainActivity activity, final String tip) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return tip.equals(text(activity, R.id.live_play_tip));
            }
        });
    }

    @Test
    public void aBrokenLineIsLeftForTheNextAndTheLineMenuSwitches() throws Exception {
        TestSupport.startServer();
        CourseMainActivity activity = open(9);
        waitForState(activity, PlayState.Playing);
        // Video 9 starts on "线路2" rather than the first line. Per the class comment a broken line
        // is left for the next, so reaching Playing together with this label shows the skip
        // happened.
        assertEquals("线路2", text(activity, R.id.live_play_line));

        // Clicking the line label opens a PopupWindow, and the application shadow hands back the
        // most recent one; the third child (index 2) of its content view is the entry tapped.
        activity.videoPlayer.findViewById(R.id.live_play_line).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
        // Choosing a line dismisses the popup before the player restarts, so the state wait below
        // must see Playing again, now on "线路3".
        assertTrue(!popup.isShowing());
        waitForState(activity, PlayState.Playing);
        assertEquals("线路3", text(activity, R.id.live_play_line));
    }

    @Test
    public void stallsAreReportedWithoutThePreviousPagesEntriesAndTheEndOfTheLiveIsStatus75() throws Exception {
        TestSupport.startServer();
        // A course played, paused and resumed, then left: its report holds the pause.
        ActivityController<CourseMainActivity> first = CourseMainActivityTest.page(1);
        // page keeps the controller so this activity can later be driven through pause, stop and
        // destroy; the mobile-data prompt has to be confirmed before playing begins.
        waitForDialog(first.get().getString(R.string.coursemain_mobile_network)).findViewById(R.id.view_confirm_dialog_ok).performClick();
        waitForState(first.get(), PlayState.Playing);
        View play = first.get().videoPlayer.findViewById(R.id.live_play_button);
        // Two clicks pause and then resume, which produces the single stop entry asserted after
        // the page is destroyed.
        play.performClick();
        play.performClick();
        first.pause().stop().destroy();
        // Read after destroy, so the record held by BuryModel is the finished one for course 1; it
        // is kept in sent for comparison with the live report later.
        BuryBean sent = BuryModel.getInstance().getBuryBean();
        assertEquals(1, sent.getStop_list().size());
        // Leaving the page queued a service start; building BuryService from that intent and
        // calling startCommand runs it, and the wait below requires BuryModel's static instance to
        // be cleared afterwards.
        Robolectric.buildService(BuryService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return BuryModel.mBuryModel == null;
            }
        });

        // With the old instance cleared, the BuryModel.getInstance call below hands back a new
        // record for video 9 instead of one still holding course 1's entries.
        CourseMainActivity activity = open(9);
        waitForTip(activity, activity.getString(R.string.coursemain_live_finished));
        assertEquals(PlayState.Finished, activity.videoPlayer.getPlayState());
        // The report handed to BuryService: three segments with a read between each, two stalls;
        // the first course's pause is not in it.
        BuryBean live = BuryModel.getInstance().getBuryBean();
        // At least two stall entries are required, and a null stop list plus a unique index
        // different from sent's show the record did not carry over course 1's pause.
        assertTrue(live.getCaton_list().size() >= 2);
        assertNull(live.getStop_list());
        assertFalse(sent.getUnique_index().equals(live.getUnique_index()));

        // Video 12 has not begun, so the player shows the not-started tip and stays in Init.
        CourseMainActivity before = open(12);
        waitForTip(before, before.getString(R.string.coursemain_live_not_started));
        assertEquals(PlayState.Init, before.videoPlayer.getPlayState());
    }
}
