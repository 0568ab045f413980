/*
 * Runs HomeCoursesModel against the test backend and the app's database. The first test fills the
 * database, stops the server, resets the singleton and checks that a fresh instance rebuilds the
 * same home list from the database while posting a load error. The second merges saved, server and
 * user subjects into tabs. The third loads more of a subject page after a failed first load.
 * Errors reach the test object through the event bus.
 */
package com.lorrorex.courser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.db.CourseDao;
import com.lorrorex.courser.db.SubjectDao;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of the home lists: the home list comes from the DB when the server does not answer;
 * the subject tabs merge the saved order, new server subjects and the user's subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCoursesModelTest {

    private static final String HOME = HomeCoursesModel.FILTER_KEY_HOME;

    /**
     * JUnit makes a new test object per test, so this list starts empty in each. It fills only
     * while the test is registered on the bus.
     */
    private final List<LoadDataErrorEvent> errors = new ArrayList<LoadDataErrorEvent>();

    public void onEvent(LoadDataErrorEvent event) {
        errors.add(event);
    }

    /**
     * Maps subjects to their subject id and anything else, cast to Course, to its video id. List
     * order is kept so orders can be compared.
     */
    private static List<Integer> ids(List<?> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : list) {
            ids.add(item instanceof Subject ? ((Subject) item).getSubjectId() : ((Course) item).video_id);
        }
        return ids;
    }

    @Test
    public void homeListIsShownFromTheDbWhenTheServerDoesNotAnswer() throws Exception {
        TestSupport.startServer();
        final HomeCoursesModel model = HomeCoursesModel.getInstance();
        model.loadVideoListData(HOME);
        final CourseDao courses = new CourseDao(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                // Four hot courses in the database show the server answer was saved.
                return courses.queryByColumn(HomeCoursesModel.DB_KEY_NAME, HomeCoursesModel.DB_KEY_COURSE_HOT).size() == 4;
            }
        });
        List<Integer> hot = ids(model.getVideoListData(HOME).getHotCourses());

        BackendServer.stop();
        // With the server stopped and the singleton reset, the new instance has nothing in memory,
        // so any list it shows must come from the database.
        HomeCoursesModel.reset();
        final HomeCoursesModel cold = HomeCoursesModel.getInstance();
        EventBus.getDefault().register(this);
        cold.loadVideoListData(HOME);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Both the error event and the data are required: the failed request posts the
                // error, and the database still supplies the list.
                return !errors.isEmpty() && cold.getVideoListData(HOME) != null;
            }
        });
        EventBus.getDefault().unregister(this);
        assertEquals(HOME, errors.get(0).getEventKey());
        assertEquals(Arrays.asList(4, 1, 9, 2), hot);
        assertEquals(hot, ids(cold.getVideoListData(HOME).getHotCourses()));
        assertEquals(4, cold.getVideoListData(HOME).getNewCourseSize());
        assertEquals("牛顿运动定律", cold.getVideoListData(HOME).getHotCourses().get(0).video_title);
    }

    @Test
    public void subjectsKeepTheSavedOrderAddNewOnesAndPutTheUsersSubjectsSecond() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().setUserThreeSubjects("4");
        final HomeCoursesModel model = HomeCoursesModel.getInstance();
        List<Subject> saved = new ArrayList<Subject>();
        for (int id : new int[]{100, 3, 1, 9}) {
            saved.add(new Subject(id, "s" + id, id));
        }
        model.setDBSubjects(saved);
        model.loadSubjectData();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return model.getSubjects() != null;
            }
        });
        // 9 is gone from the server, 2 is new; the user's subject 4 comes right after the first tab.
        assertEquals(Arrays.asList(100, 4, 3, 1, 2), ids(model.getSubjects()));
        // Subject 3 carries the server's name in place of the saved placeholder, so names come
        // from the server while order comes from the saved list.
        assertEquals("物理", model.getSubjects().get(2).getSubjectName());
        // Subject 1, at index 3, is flagged as having new content.
        assertTrue(model.getSubjects().get(3).hasNewComing());
        final SubjectDao dao = new SubjectDao(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return dao.queryAll().size() == 5;
            }
        });
        assertEquals(Arrays.asList(100, 4, 3, 1, 2), ids(dao.queryAll()));
        // The merged order is what the database now holds. The user's subjects are consumed by the
        // merge: the field is cleared once they are placed.
        assertNull(SignInUser.getInstance().getUserThreeSubjects());
    }

    @Test
    public void aSubjectPageLoadedMoreAfterAFailedFirstLoadIsKept() throws Exception {
        final String math = "subject_id=1";
        TestSupport.startServer();
        BackendServer.stop();
        HomeCoursesModel.reset();
        final HomeCoursesModel model = HomeCoursesModel.getInstance();
        EventBus.getDefault().register(this);
        model.loadVideoListData(math);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !errors.isEmpty();
            }
        });
        // The empty page still offers more; the server is back when the list is scrolled.
        assertTrue(model.hasMore(math));
        // The server is restarted under the same model instance, so the more-load works from the
        // state left by the failed first load.
        TestSupport.startServer();
        model.loadVideoListDataMore(math);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return model.getVideoListData(math) != null;
            }
        });
        EventBus.getDefault().unregister(this);
        // The ten items the more-load brought in are kept as the subject's data, even though the
        // first page never loaded.
        assertEquals(10, model.getVideoListData(math).getCurrentSize());
    }
}
