/*
 * Tests a teacher's page, the teacher's own screens and the photo browser, with the server started
 * before each test. openTeacher waits until the page has both its info and its tab positions.
 * tabPage clicks a tab by its position in the title bar, finds the shown fragment of a given type
 * and waits for that fragment's list to fill. scrollToBottom scrolls the outer scroll view and
 * fires the scroll callback so that lists page on. Tests sign in as a student, as the account of
 * teacher 1, or as a fan of that teacher, and several read the album straight from the server to
 * check what it stored.
 */
package com.lorrorex.courser.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.adapter.teacher.FansAdapter;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.fragment.teacher.TeacherFansListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPhotoAlbumFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPhotoBrowserFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPostListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherSummaryInfoFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.ra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;

/**
 * T2 a teacher's page, T4 the fans lists and the teacher's own role page, T5 the album and the photo
 * browser, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

    /**
     * The student account, which follows teachers and sees no teacher rows.
     */
    private static final int STUDENT = 601;

    /** The account of teacher 1 (王老师) */
    private static final int TEACHER = 602;

    /** 小乐, a fan of 王老师 */
    private static final int ASSISTANT = 7701;

    @Before
    public void setUp() throws Exception {
        // Every test talks to the server, so it is started before each one.
        TestSupport.startServer();
    }

    private static JsonObject get(String url) throws Exception {
        // Parses the whole response body as one JSON object, which lets tests check server state
        // without going through the screens.
        return JsonParser.parseReader(new InputStreamReader(new URL(url).openStream(), "UTF-8")).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through creation to resumed and visible, with the given
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static TeacherMainActivity openTeacher(int teacherId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class);
        intent.putExtra(TeacherMainActivity.EXTRA_TEACHER_ID, teacherId);
        final TeacherMainActivity page = open(TeacherMainActivity.class, intent);
        // Both values come from requests, and tabs can only be located by position once
        // tabPositions is set.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.teacherInfo != null && page.tabPositions != null;
            }
        });
        return page;
    }

    /** Opens a tab of the page and waits until its list has count rows. */
    private static View tabPage(TeacherMainActivity page, int tab, Class<?> type, final int listId, final int count)
            throws Exception {
        ((ViewGroup) page.detailTitleBar).getChildAt(page.tabPositions.indexOf(tab)).performClick();
        // Lets the fragment switch run before the fragments are searched.
        TestSupport.idle(50);
        Fragment shown = null;
        // If several fragments of the type are attached, the last one in the manager's list is
        // used.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                shown = fragment;
            }
        }
        final View list = shown.getView().findViewById(listId);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Checks for at least the count, since paging may already have added more rows.
                return ((AdapterView<?>) list).getAdapter().getCount() >= count;
            }
        });
        return list;
    }

    private static void scrollToBottom(TeacherMainActivity page) throws Exception {
        // Two passes: offset 0, then content height minus viewport height, the largest offset,
        // e.g. content 2000 and viewport 800 scroll to 1200.
        for (int bottom = 0; bottom < 2; bottom++) {
            View content = page.scrollView.getChildAt(0);
            page.scrollView.scrollTo(0, bottom * (content.getHeight() - page.scrollView.getHeight()));
            // What the window does when it draws a scrolled view.
            ReflectionHelpers.callInstanceMethod(page.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
            TestSupport.idle(100);
        }
    }

    @Test
    public void teacherPageFollowsPagesItsTabsAndEntersTheChatRoom() throws Exception {
        TestSupport.signIn(STUDENT);
        final TeacherMainActivity page = openTeacher(1);
        assertEquals("王老师", text(page, R.id.teacher_main_name));
        // Kept so the fan count can be checked going up by one on follow and back down on
        // unfollow.
        int fans = page.teacherInfo.display_fans_count;
        assertEquals("+ 关注", text(page, R.id.teacher_main_follow));
        page.findViewById(R.id.teacher_main_follow).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.teacherInfo.followed;
            }
        });
        assertEquals("粉丝 " + (fans + 1), text(page, R.id.teacher_main_fans));
        assertEquals("已关注", text(page, R.id.teacher_main_follow));
        // Unfollowing asks first.
        page.findViewById(R.id.teacher_main_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !page.teacherInfo.followed;
            }
        });
        assertEquals("粉丝 " + fans, text(page, R.id.teacher_main_fans));

        // Tabs from the page layout; each pages on to its end when the page scrolls to the bottom.
        assertEquals("档案", ((TextView) ((ViewGroup) page.detailTitleBar).getChildAt(0)).getText().toString());
        // Tab 0 shows ten courses at first. Scrolling loads more until the courses held equal
        // video_count, which is over ten.
        ListView courses = (ListView) tabPage(page, 0, TeacherSummaryInfoFragment.class, R.id.teacher_summary_courses, 10);
        scrollToBottom(page);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.teacherInfo.getCurrentCourseSize() == page.teacherInfo.video_count;
            }
        });
        assertEquals(page.teacherInfo.video_count, courses.getAdapter().getCount());
        assertTrue(page.teacherInfo.video_count > 10);
        // Twelve photos show first, and scrolling brings the thirteenth.
        GridView album = (GridView) tabPage(page, 2, TeacherPhotoAlbumFragment.class, R.id.teacher_album_grid, 12);
        assertEquals(12, album.getAdapter().getCount());
        scrollToBottom(page);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.teacherInfo.getCurrentAlbumSize() == 13;
            }
        });
        // Gives the adapter time to catch up with the held list before it is counted.
        TestSupport.idle(100);
        assertEquals(13, album.getAdapter().getCount());
        ListView fansList = (ListView) tabPage(page, 3, TeacherFansListFragment.class, R.id.teacher_fans_listview, 1);
        // After the unfollow, the fan rows, excluding header and footer views, match the fan
        // count.
        assertEquals(fans, rows(fansList));
        ListView posts = (ListView) tabPage(page, 1, TeacherPostListFragment.class, R.id.teacher_posts_list, 1);
        assertTrue(posts.getAdapter().getCount() > 0);

        // The floating button asks for the room before starting it, hence the wait for a started
        // intent.
        page.findViewById(R.id.teacher_main_floating).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("com.lorrorex.courser.activity.teacher.ChatRoomActivity", room.getComponent().getClassName());
        assertEquals(11, room.getIntExtra("roomId", 0));

        // A closed room answers 34: its tip is shown instead.
        final TeacherMainActivity closed = openTeacher(5);
        closed.findViewById(R.id.teacher_main_floating).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return closed.tipView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("美好时光总是短暂的，明天准时来参加哦", text(closed, R.id.teacher_main_tip));
    }

    @Test
    public void followButtonWorksAgainAfterASignInElsewhere() throws Exception {
        TestSupport.signIn(STUDENT);
        final TeacherMainActivity page = openTeacher(1);
        // The account signs in on another device: the follow answers 29 and the app signs out.
        BackendServer.store().signIn(STUDENT);
        View follow = page.findViewById(R.id.teacher_main_follow);
        follow.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        // After the forced sign-out the button is enabled again and the follow state is unchanged,
        // so it works for the next sign-in.
        TestSupport.idle(100);
        assertTrue(follow.isEnabled());
        assertFalse(page.teacherInfo.followed);

        TestSupport.signIn(STUDENT);
        follow.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.teacherInfo.followed;
            }
        });
    }

    @Test
    public void teacherDeletesAndEditsItsOwnPhotosStudentsCannot() throws Exception {
        TestSupport.signIn(STUDENT);
        TeacherMainActivity studentPage = openTeacher(1);
        // As a student, the browser hides the own-photo actions.
        GridView studentAlbum = (GridView) tabPage(studentPage, 2, TeacherPhotoAlbumFragment.class, R.id.teacher_album_grid, 1);
        studentAlbum.performItemClick(null, 0, 0);
        Activity studentBrowser = open(TeacherPhotoBrowserActivity.class, shadowOf(studentPage).getNextStartedActivity());
        assertEquals(View.GONE, studentBrowser.findViewById(R.id.photo_browser_own_actions).getVisibility());
        // The album read straight from the server; its second photo's id is compared before and
        // after the delete.
        final String albumUrl = String.format(ApiUrls.TEACHER_ALBUM_MORE_URL, "", 1, 12, 1);

        TestSupport.signIn(TEACHER);
        TeacherMainActivity page = openTeacher(1);
        GridView album = (GridView) tabPage(page, 2, TeacherPhotoAlbumFragment.class, R.id.teacher_album_grid, 12);
        // Position 1 opens the browser on the second photo, titled 2/12.
        album.performItemClick(null, 1, 1);
        final Activity shown = open(TeacherPhotoBrowserActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.photo_browser_own_actions).getVisibility());
        assertEquals("2/12", text(shown, R.id.view_shared_headbar_title));
        int secondId = get(albumUrl).getAsJsonArray("photos").get(1).getAsJsonObject().get("photo_id").getAsInt();

        // Edit the shown photo's note; the browser shows it at once.
        final View edit = shown.findViewById(R.id.photo_browser_edit_btn_container);
        // Edit is clicked only once it is enabled.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return edit.isEnabled();
            }
        });
        edit.performClick();
        final TeacherPhotoNoteActivity editor = open(TeacherPhotoNoteActivity.class, shadowOf(shown).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.photo_note_input)).setText("期末答疑");
        editor.findViewById(R.id.header_bar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return editor.isFinishing();
            }
        });
        // The note shows on the browser as soon as the editor finishes, and the server has stored
        // it.
        assertEquals("期末答疑", text(shown, R.id.photo_browser_note));
        assertEquals("期末答疑", get(albumUrl).getAsJsonArray("photos").get(1).getAsJsonObject().get("note").getAsString());
        // Each tap on the photo hides or shows the bars (which may have hidden by themselves by now).
        View bars = shown.findViewById(R.id.photo_browser_bottom);
        // Each tap is compared with the state just before it, since the bars may hide by
        // themselves between taps.
        for (int i = 0; i < 2; i++) {
            int before = bars.getVisibility();
            tap(shown);
            assertTrue(bars.getVisibility() != before);
        }

        // Delete it after confirming: the browser moves on to the next photo.
        shown.findViewById(R.id.photo_browser_delete_btn_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        // After the delete the title stays at position 2 with a total of 11, and the server's
        // second photo is now a different one.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "2/11".equals(text(shown, R.id.view_shared_headbar_title));
            }
        });
        assertTrue(secondId != get(albumUrl).getAsJsonArray("photos").get(1).getAsJsonObject().get("photo_id").getAsInt());
    }

    @Test
    public void ownAlbumPagesOnAfterADeleteWithoutRepeatingOrSkippingPhotos() throws Exception {
        // Signs in as the teacher and builds a main screen on the Me tab, whose
        // MainActivity.instance the next line uses.
        teacherRows(TEACHER);
        final Activity album = open(TeacherPhotoBrowserActivity.class, tapRow(MainActivity.instance, R.id.account_menu_teacher_album));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "1/13".equals(text(album, R.id.view_shared_headbar_title));
            }
        });
        album.findViewById(R.id.photo_browser_delete_btn_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "1/12".equals(text(album, R.id.view_shared_headbar_title));
            }
        });
        // The last of the 11 photos held loads the rest; the browser stays on it and goes on to the twelfth.
        TestSupport.waitFor(new TestSupport.Condition() {
            // The click sits inside the condition, so each poll moves one step; polling stops at
            // 11/12 without a further click.
            public boolean met() {
                album.findViewById(R.id.photo_browser_right).performClick();
                return "11/12".equals(text(album, R.id.view_shared_headbar_title));
            }
        });
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The held list grows past 11 when the next page arrives.
                return TeacherPhotoBrowserFragment.photoList.size() > 11;
            }
        });
        assertEquals("11/12", text(album, R.id.view_shared_headbar_title));
        album.findViewById(R.id.photo_browser_right).performClick();
        assertEquals("12/12", text(album, R.id.view_shared_headbar_title));
        assertEquals(12, TeacherPhotoBrowserFragment.photoList.size());
        // A set built from the list also has 12 members, so no photo repeats by equals.
        assertEquals(12, new HashSet<Object>(TeacherPhotoBrowserFragment.photoList).size());
    }

    private static int rows(ListView list) {
        // Data rows only, e.g. 10 adapter entries with one header and one footer give 8.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a row of the me tab and returns the screen it starts. */
    private static Intent tapRow(MainActivity main, int row) {
        // Takes the next started intent, which has to be the one this click started.
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The visibility of the teacher rows on the user's 我 page of a new main screen. */
    private static int teacherRows(int userId) throws Exception {
        TestSupport.signIn(userId);
        Intent me = new Intent().putExtra(MainActivity.EXTRA_MENU, MenuType.Me);
        // Signing in first makes the new main screen build its Me page for that user.
        return open(MainActivity.class, me).findViewById(R.id.account_menu_teacher).getVisibility();
    }

    /** A finger down and up at the middle of the screen. */
    private static void tap(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // A down and then an up at the centre, both at time zero with metaState 0, which the
        // browser takes as one tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, screen.getWidth() / 2, screen.getHeight() / 2, 0));
        }
    }

    @Test
    public void aTeacherOpensItsOwnPagesFromMeAndGrantsAndRevokesAssistants() throws Exception {
        assertEquals(View.GONE, teacherRows(STUDENT));
        // Only the teacher sees the teacher rows, and this second call leaves
        // MainActivity.instance on the teacher's main screen.
        assertEquals(View.VISIBLE, teacherRows(TEACHER));
        MainActivity main = MainActivity.instance;
        final TeacherFansListActivity role = open(TeacherFansListActivity.class, tapRow(main, R.id.account_menu_teacher_fans));
        final ListView list = (ListView) role.findViewById(R.id.teacher_fans_listview);
        final GridView assistants = (GridView) role.findViewById(R.id.teacher_role_fans_assistants);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rows(list) > 0;
            }
        });
        // No assistants at first, while the top-fans grid is already filled.
        assertEquals(0, assistants.getAdapter().getCount());
        assertTrue(((GridView) role.findViewById(R.id.teacher_role_fans_top)).getAdapter().getCount() > 0);
        // The list wraps the fans adapter for its header views, so it is unwrapped to read the
        // items.
        FansAdapter fanRows = (FansAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int student = -1;
        // Every row has to carry a name. The row of 小乐 as a student is the one that gets granted.
        for (int i = 0; i < fanRows.getCount(); i++) {
            assertTrue("no blank row", fanRows.getItemAt(i).user_name != null);
            if ("小乐".equals(fanRows.getItemAt(i).user_name) && fanRows.getItemAt(i).isStudent()) {
                student = i;
            }
        }
        // The row is built fresh from the adapter, so its button reflects the current role.
        View grant = fanRows.getView(student, null, null).findViewById(R.id.item_fan_role);
        assertEquals("设为助教", ((TextView) grant).getText().toString());
        grant.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return assistants.getAdapter().getCount() == 1;
            }
        });
        assertEquals("小乐", ((FansAdapter) assistants.getAdapter()).getItemAt(0).user_name);
        // An assistant, and a former one, carry the teacher's id and still see no teacher rows.
        assertEquals(View.GONE, teacherRows(ASSISTANT));
        // teacherRows left the assistant signed in, so the teacher signs in again before revoking.
        TestSupport.signIn(TEACHER);

        // A freshly built row now offers to revoke.
        View revoke = fanRows.getView(student, null, null).findViewById(R.id.item_fan_role);
        assertEquals("取消助教", ((TextView) revoke).getText().toString());
        revoke.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return assistants.getAdapter().getCount() == 0;
            }
        });
        assertEquals(View.GONE, teacherRows(ASSISTANT));
        TestSupport.signIn(TEACHER);

        // The own course list (paged on as it scrolls down) and the own album open from their rows too.
        final ListView courses = (ListView) open(TeacherVideoListActivity.class, tapRow(main, R.id.account_menu_teacher_courses))
                .findViewById(R.id.teacher_main_video_listview);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Selecting the second-to-last row on each poll keeps the list paging until it
                // holds 14 rows.
                courses.setSelection(courses.getCount() - 2);
                return rows(courses) == 14;
            }
        });
        // The own album opens on the first of 13 photos.
        final Activity album = open(TeacherPhotoBrowserActivity.class, tapRow(main, R.id.account_menu_teacher_album));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "1/13".equals(text(album, R.id.view_shared_headbar_title));
            }
        });
    }
}
