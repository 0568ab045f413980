/*
 * Maps an entry's forward string to one screen: web addresses open in CustomWebViewActivity, and
 * fixed keys open a main tab, sign-in, register or a feature screen. Teacher addresses go through
 * openTeacherPage, and mall addresses carry a mall_id query. The checks run in order and the first
 * match wins; a null or unmatched forward does nothing. Screens that need an account go through
 * startSignedIn, which opens sign-in instead. Every Intent launched through start gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.lorrorex.courser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrorex.courser.activity.cafe.CoffeeHomeActivity;
import com.lorrorex.courser.activity.feedback.FeedbackHomeActivity;
import com.lorrorex.courser.activity.feedback.HelpFeedBackMenuActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.InvitedWebViewActivity;
import com.lorrorex.courser.activity.mylexue.MyLearningPlanActivity;
import com.lorrorex.courser.activity.mylexue.MyUserInfoActivity;
import com.lorrorex.courser.activity.myprogress.MyProgressActivity;
import com.lorrorex.courser.activity.teacher.ChatRoomListActivity;
import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.activity.teacher.TeacherPhotoBrowserActivity;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.view.CourseNavigator;

/**
 * 按入口的forward地址（GlobalSchemeVariable里的lexuegaokao://...或网页地址）打开对应界面
 */
public class SchemeFactory {

    public static void startByForward(Context context, EntryItem item) {
        String forward = item.getForward();
        // A null forward is ignored and opens nothing.
        if (forward == null) {
            return;
        }
        // Web addresses are checked first; the whole forward is the page address and the entry
        // name is its title.
        if (forward.startsWith(GlobalSchemeVariable.PUSH_WEB)) {
            Intent intent = new Intent(context, CustomWebViewActivity.class);
            intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", item.getEntryName());
            intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", forward);
            start(context, intent);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_HOME)) {
            openMenu(context, MenuType.Home);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_TEACHER)) {
            openMenu(context, MenuType.Teacher);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_DISCOVER)) {
            openMenu(context, MenuType.Discover);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_ME)) {
            openMenu(context, MenuType.Me);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_LOGIN)) {
            CourseNavigator.openSignIn(context);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_REGISTER)) {
            CourseNavigator.toRegister(context);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_PERSONALINFO)) {
            // The same rule as startSignedIn, written out inline.
            if (SignInUser.getInstance().isSignIn()) {
                start(context, new Intent(context, MyUserInfoActivity.class));
            } else {
                CourseNavigator.openSignIn(context);
            }
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_CHATROOM)) {
            if (SignInUser.getInstance().isSignIn()) {
                start(context, new Intent(context, ChatRoomListActivity.class));
            } else {
                CourseNavigator.openSignIn(context);
            }
        } else if (forward.equals(GlobalSchemeVariable.FORWARD_PUB)) {
            start(context, new Intent(context, CoffeeHomeActivity.class));
        } else if (forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER + "/")
                || forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_VIDEO_LIST)) {
            openTeacherPage(context, forward);
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_LEARNING_PLAN)
                || forward.equals(GlobalSchemeVariable.ENTRY_KEY_MY_COLLECTION_COURSES)) {
            // Both keys open the same screen: tab 0 for the learning plan, tab 1 for collected
            // courses.
            startSignedIn(context, new Intent(context, MyLearningPlanActivity.class).putExtra(MyLearningPlanActivity.EXTRA_TAB,
                    forward.equals(GlobalSchemeVariable.ENTRY_KEY_LEARNING_PLAN) ? 0 : 1));
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_SHARE)) {
            startSignedIn(context, new Intent(context, InvitedWebViewActivity.class));
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_MYCOUPON)) {
            startSignedIn(context, new Intent(context, CustomWebViewActivity.class)
                    .putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", item.getEntryName()).putExtra("BUNDLE_CUSTOM_WEBKIT_URL", ApiUrls.COUPON_PAGE_URL));
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_FEEDBACK)) {
            // 老师（讲师角色）直接写意见，其他用户先选反馈的类别
            startSignedIn(context, new Intent(context, SignInUser.getInstance().getTeacherId() > 0
                    ? FeedbackHomeActivity.class : HelpFeedBackMenuActivity.class));
        } else if (forward.equals(GlobalSchemeVariable.ENTRY_KEY_MYSTORY)) {
            startSignedIn(context, new Intent(context, MyProgressActivity.class).putExtra("shareUrl", ApiUrls.STORY_PAGE_URL));
        } else if (forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_MALL + "?")) {
            // A missing or non-numeric mall_id is passed on as -1.
            CourseNavigator.openMallCourses(context, queryInt(forward, "mall_id"), item.getEntryName());
        }
    }

    /**
     * 老师的页面（teacher/detail、postlist、album、fans和videoList）。带teacher_id时是那位老师的，
     * 不带时是登录老师自己的（讲师角色），未登录时先登录。
     */
    private static void openTeacherPage(Context context, String forward) {
        // queryInt returns -1 when teacher_id is absent, and any value of 0 or less means the
        // signed-in teacher's own page.
        int teacherId = queryInt(forward, "teacher_id");
        boolean own = teacherId <= 0;
        if (own && !SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(context);
            return;
        }
        if (own) {
            // For the own page, the signed-in user's teacher id replaces the missing query value.
            teacherId = SignInUser.getInstance().getTeacherId();
        }
        // The prefixes are tested in this order and the first match wins.
        if (forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_FANS)) {
            CourseNavigator.openTeacherFans(context, teacherId, own);
        } else if (forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_VIDEO_LIST)) {
            CourseNavigator.openTeacherVideoList(context, teacherId, own);
        } else if (own && forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_PHOTO)) {
            // The browser loads the signed-in teacher's own album.
            start(context, new Intent(context, TeacherPhotoBrowserActivity.class));
        } else {
            Intent intent = new Intent(context, TeacherMainActivity.class);
            intent.putExtra(TeacherMainActivity.EXTRA_TEACHER_ID, teacherId);
            // Tab 1 for the post list, tab 2 for the album (reached here only for another
            // teacher), and tab 0 for the detail page and anything else.
            intent.putExtra(TeacherMainActivity.EXTRA_TAB, forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_POSTLIST)
                    ? 1 : forward.startsWith(GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_PHOTO) ? 2 : 0);
            start(context, intent);
        }
    }

    /**
     * 地址里的整数参数，没有或不是整数时为-1
     */
    private static int queryInt(String forward, String name) {
        try {
            // A missing parameter makes getQueryParameter return null, and Integer.parseInt(null)
            // throws NumberFormatException, so ?mall_id=12 gives 12 while a missing or "abc" value
            // gives -1.
            return Integer.parseInt(Uri.parse(forward).getQueryParameter(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void openMenu(Context context, MenuType menuType) {
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity reads the MenuType extra to choose the tab it opens on.
        intent.putExtra(MainActivity.EXTRA_MENU, menuType);
        start(context, intent);
    }

    /**
     * 要登录才能看的界面：未登录时先去登录
     */
    private static void startSignedIn(Context context, Intent intent) {
        if (SignInUser.getInstance().isSignIn()) {
            start(context, intent);
        } else {
            CourseNavigator.openSignIn(context);
        }
    }

    private static void start(Context context, Intent intent) {
        // The flag lets startActivity work from a Context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
