/*
 * Static helpers that start activities and services from any Context. Most build an explicit
 * Intent with extras keyed by constants on the target class; a few first put the selected course,
 * post or comment into the GlobalData singleton, so the target screen can read the whole object
 * while the intent carries only its id. Recharge and payment route to the main screen's Me menu,
 * and the kicked-offline path clears session state before showing sign-in.
 */
package com.lorrorex.courser.view;

import android.content.Context;
import android.content.Intent;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.activity.cafe.CafeHomeActivity;
import com.lorrorex.courser.activity.cafe.MyCafeHouseActivity;
import com.lorrorex.courser.activity.cafe.MyMessageActivity;
import com.lorrorex.courser.activity.cafe.PublishBulletinActivity;
import com.lorrorex.courser.activity.course.CourseEvaluateActivity;
import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.course.QuestionPaperActivity;
import com.lorrorex.courser.activity.feedback.HelpFeedBackActivity;
import com.lorrorex.courser.activity.home.ContentListActivity;
import com.lorrorex.courser.activity.home.SpecialModuleActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.MyUserInfoActivity;
import com.lorrorex.courser.activity.shop.ProductCourseListActivity;
import com.lorrorex.courser.activity.teacher.ChatRoomActivity;
import com.lorrorex.courser.activity.teacher.TeacherFansListActivity;
import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.activity.teacher.TeacherPhotoNoteActivity;
import com.lorrorex.courser.activity.teacher.TeacherVideoListActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.fragment.chatroom.ChatroomFragment;
import com.lorrorex.courser.fragment.shop.ProductCourseListFragment;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.activity.download.DownloadCourseActivity;
import com.lorrorex.courser.activity.download.OfflineVideoActivity;
import com.lorrorex.courser.activity.mylexue.CacheSettingActivity;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.service.DownloadManagerService;
import com.lorrorex.courser.xutils.DownloadActivity;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转
 */
public class CourseNavigator {

    /**
     * 打开登录界面
     */
    public static void openSignIn(Context context) {
        openAccountPage(context, RegisterAndLoginActivity.TYPE_LOGIN);
    }

    /**
     * 打开注册界面
     */
    public static void toRegister(Context context) {
        openAccountPage(context, RegisterAndLoginActivity.TYPE_REGISTER);
    }

    /**
     * 打开找回密码界面
     */
    public static void toForgetPassword(Context context) {
        openAccountPage(context, RegisterAndLoginActivity.TYPE_FORGET_PASSWORD);
    }

    /**
     * Shared by sign-in, register and forgot-password; the TYPE_KEY extra tells the single
     * RegisterAndLoginActivity which mode to show. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * non-Activity context such as the application.
     */
    private static void openAccountPage(Context context, int type) {
        Intent intent = new Intent(context, RegisterAndLoginActivity.class);
        intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开个人资料界面
     */
    public static void startAccountPage(Context context) {
        context.startActivity(new Intent(context, MyUserInfoActivity.class));
    }

    /**
     * 回到主界面的某个菜单页
     */
    public static void navigateToMain(Context context, MenuType menuType) {
        Intent intent = new Intent(context, MainActivity.class);
        // An enum is Serializable, so this picks the Serializable putExtra overload, and
        // MainActivity reads the value under EXTRA_MENU.
        intent.putExtra(MainActivity.EXTRA_MENU, menuType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开一张网络图片（用网页显示原图）
     */
    public static void openImage(Context context, String url) {
        // Reuses the web page activity with only the URL extra, so no title and no share flag are
        // sent, unlike openWebView.
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);
        context.startActivity(intent);
    }

    /**
     * 打开当前课程的测试试卷
     */
    public static void openQuestionPaper(Context context) {
        context.startActivity(new Intent(context, QuestionPaperActivity.class));
    }

    /**
     * 打开课程的评价页
     */
    public static void openCourseEvaluate(Context context, Course course) {
        Intent intent = new Intent(context, CourseEvaluateActivity.class);
        intent.putExtra(CourseEvaluateActivity.EXTRA_COURSE_ID, course.video_id);
        intent.putExtra(CourseEvaluateActivity.EXTRA_COURSE_TITLE, course.video_title);
        // A missing cover object sends a null URL instead of throwing.
        intent.putExtra(CourseEvaluateActivity.EXTRA_COURSE_COVER_URL, course.video_cover == null ? null : course.video_cover.url);
        // Teacher extras are added only when the course has a teacher, so the evaluate page must
        // cope with their absence.
        if (course.teacher != null) {
            intent.putExtra(CourseEvaluateActivity.EXTRA_TEACHER_NAME, course.teacher.teacher_name);
            intent.putExtra(CourseEvaluateActivity.EXTRA_TEACHER_ID, course.teacher.teacher_id);
        }
        context.startActivity(intent);
    }

    /**
     * 打开帖子详情；showInput为true时打开后弹出评论输入框
     */
    public static void startPostDetailActivity(Context context, Post post, boolean showInput) {
        // The post and input flag are stored before startActivity so they are in place when
        // CafeDetailActivity starts; only the id travels in the intent.
        GlobalData.getInstance().setSelectedPost(post);
        GlobalData.getInstance().setShowInput(showInput);
        Intent intent = new Intent(context, CafeDetailActivity.class);
        intent.putExtra(CafeDetailActivity.EXTRA_POST_ID, post.post_id);
        context.startActivity(intent);
    }

    /**
     * 打开按类型筛选的帖子列表
     */
    public static void openCoffeeFilter(Context context) {
        context.startActivity(new Intent(context, CafeHomeActivity.class));
    }

    /**
     * 打开我的咖啡屋，tabIndex为打开的标签（0我的帖子 1消息 2收藏）
     */
    public static void openMyCafeHouse(Context context, int tabIndex) {
        Intent intent = new Intent(context, MyCafeHouseActivity.class);
        // Sent under a literal "tab_index" key, which must match the key MyCafeHouseActivity
        // reads.
        intent.putExtra("tab_index", tabIndex);
        context.startActivity(intent);
    }

    /**
     * 打开发帖界面
     */
    public static void openPostEditor(Context context) {
        context.startActivity(new Intent(context, PublishBulletinActivity.class));
    }

    /**
     * 浏览帖子图片，从position张开始；previewUrls为缩略图，可为null
     */
    public static void openPhotoBrowser(Context context, List<String> urls, List<String> previewUrls, int position) {
        // Each URL becomes a PhotoItem holding only imagePath; urls must not be null, and an empty
        // list sends an empty photolist.
        ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
        for (String url : urls) {
            PhotoItem item = new PhotoItem();
            item.imagePath = url;
            photos.add(item);
        }
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        // The cast selects the Serializable putExtra overload, so the whole list is sent as one
        // extra.
        intent.putExtra("photolist", (Serializable) photos);
        if (previewUrls != null) {
            // Copied into a new ArrayList because putStringArrayListExtra takes only an ArrayList;
            // when previewUrls is null the extra is left out.
            intent.putStringArrayListExtra("previewlist", new ArrayList<String>(previewUrls));
        }
        // position indexes the same order as urls, since the photolist is built in that order.
        intent.putExtra("photoindex", position);
        context.startActivity(intent);
    }

    /**
     * 打开首页模块的课程列表
     */
    public static void openModuleCourseList(Context context, String moduleId, String title) {
        Intent intent = new Intent(context, ContentListActivity.class);
        // The module list and special module pages take the same id and title pair, each under its
        // own activity's keys.
        intent.putExtra(ContentListActivity.MODULE_ID_EXTRA, moduleId);
        intent.putExtra(ContentListActivity.TITLE_EXTRA, title);
        context.startActivity(intent);
    }

    /**
     * 打开特惠模块的专题页
     */
    public static void openSpecialModule(Context context, String moduleId, String title) {
        Intent intent = new Intent(context, SpecialModuleActivity.class);
        intent.putExtra(SpecialModuleActivity.MODULE_ID_EXTRA, moduleId);
        intent.putExtra(SpecialModuleActivity.TITLE_EXTRA, title);
        context.startActivity(intent);
    }

    /**
     * 打开课程页；课程详情由课程页按video_id加载
     */
    public static void openCourse(Context context, Course course) {
        // The course is stored globally before starting so CourseMainActivity can use fields
        // beyond the id in the intent; NEW_TASK allows calls from non-Activity contexts.
        GlobalData.getInstance().setSelectedCourse(course);
        Intent intent = new Intent(context, CourseMainActivity.class);
        intent.putExtra(CourseMainActivity.EXTRA_VIDEO_ID, course.video_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按课程id打开课程页
     */
    public static void openVideo(Context context, int videoId) {
        // The Course built here holds only video_id, so the selected course that openCourse stores
        // carries nothing but the id.
        Course course = new Course();
        course.video_id = videoId;
        openCourse(context, course);
    }

    /**
     * 打开网页；showShare为true时标题栏有分享按钮
     */
    public static void openWebView(Context context, String title, String url, boolean showShare) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        // Uses the same literal URL key as openImage; both keys must match what
        // CustomWebViewActivity reads.
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", title);
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);
        intent.putExtra("SHOW_RIGHT_BTN", showShare);
        context.startActivity(intent);
    }

    /**
     * 充值钻石。程序中没有充值页面，打开"我的"页
     */
    public static void openDiamondRecharge(Context context) {
        navigateToMain(context, MenuType.Me);
    }

    /**
     * 付款购买。程序中没有支付页面，打开"我的"页
     */
    public static void openPayment(Context context) {
        // Payment lands on the same Me menu as recharge, through navigateToMain and its NEW_TASK
        // flag.
        navigateToMain(context, MenuType.Me);
    }

    /**
     * 放弃充值
     */
    public static void onRechargeCancel(Context context) {
        // Only records the "RechargeCancel" analytics event; no screen opens.
        CourserApplication.getAnalytics().onEvent("RechargeCancel");
    }

    /**
     * 购买时钻石不足：提示充值，确定后去充值
     */
    public static void openRechargeForPurchase(final Context context, int requestId, String price, String title, String description) {
        // The Ok button leads to openDiamondRecharge; any other button the dialog reports logs the
        // recharge-cancel event instead.
        DialogUtils.dialogMessage(context, title, description, R.string.coursemain_recharge_ok, R.string.cancel_text, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onButtonClick(ConfirmDialog.DialogButton button) {
                if (button == ConfirmDialog.DialogButton.Ok) {
                    openDiamondRecharge(context);
                } else {
                    onRechargeCancel(context);
                }
            }
        });
    }

    /**
     * 打开GlobalData里选中的帖子并弹出输入框回复comment
     */
    public static void showCommentInput(Context context, PostCommentInfo comment, PostReplyInfo reply, boolean showInput) {
        // The comment is stored before the post already in GlobalData is reopened, so
        // CafeDetailActivity sees both; a post must have been selected earlier, since its post_id
        // is read.
        GlobalData.getInstance().setSelectedComment(comment);
        startPostDetailActivity(context, GlobalData.getInstance().getSelectedPost(), showInput);
    }

    /**
     * 打开消息中心
     */
    public static void openMessages(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    /**
     * 打开老师主页
     */
    public static void openTeacherMain(Context context, int teacherId) {
        Intent intent = new Intent(context, TeacherMainActivity.class);
        intent.putExtra(TeacherMainActivity.EXTRA_TEACHER_ID, teacherId);
        context.startActivity(intent);
    }

    /**
     * 打开老师的粉丝列表；fromTeacherRole为true时是登录老师自己的粉丝页（可设助教）
     */
    public static void openTeacherFans(Context context, int teacherId, boolean fromTeacherRole) {
        Intent intent = new Intent(context, TeacherFansListActivity.class);
        // The teacher id goes under a literal "teacherId" key, the same one openTeacherVideoList
        // uses, next to this activity's role-flag constant.
        intent.putExtra("teacherId", teacherId);
        intent.putExtra(TeacherFansListActivity.JUMP_FROM_TEACHER_ROLE_EXTRA, fromTeacherRole);
        context.startActivity(intent);
    }

    /**
     * 打开老师的全部课程；fromTeacherRole为true时是登录老师自己的课程
     */
    public static void openTeacherVideoList(Context context, int teacherId, boolean fromTeacherRole) {
        Intent intent = new Intent(context, TeacherVideoListActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra(TeacherVideoListActivity.JUMP_FROM_TEACHER_ROLE_EXTRA, fromTeacherRole);
        context.startActivity(intent);
    }

    /**
     * 编辑老师自己一张照片的描述
     */
    public static void openPhotoEditor(Context context, int photoId, String url, String note) {
        Intent intent = new Intent(context, TeacherPhotoNoteActivity.class);
        // The photo id, its URL and its current note are all sent, so the editor receives the
        // photo together with the text it is editing.
        intent.putExtra(TeacherPhotoNoteActivity.EXTRA_PHOTO_ID, photoId);
        intent.putExtra(TeacherPhotoNoteActivity.EXTRA_URL, url);
        intent.putExtra(TeacherPhotoNoteActivity.EXTRA_NOTE, note);
        context.startActivity(intent);
    }

    /**
     * 进入聊课室
     */
    public static void openChatRoom(Context context, int roomId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(ChatroomFragment.EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    /**
     * 打开商城的课程列表
     */
    public static void openMallCourses(Context context, int mallId, String title) {
        Intent intent = new Intent(context, ProductCourseListActivity.class);
        // The mall id key is taken from ProductCourseListFragment, while the title key belongs to
        // the activity.
        intent.putExtra(ProductCourseListFragment.MALL_ID_KEY, mallId);
        intent.putExtra(ProductCourseListActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 打开下载列表
     */
    public static void openDownloads(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    /**
     * 打开旧版的下载中列表
     */
    public static void openDownloading(Context context) {
        context.startActivity(new Intent(context, DownloadCourseActivity.class));
    }

    /**
     * 打开缓存设置（下载存储位置）
     */
    public static void openCacheSetting(Context context) {
        context.startActivity(new Intent(context, CacheSettingActivity.class));
    }

    /**
     * 播放下载好的视频
     */
    public static void play(Context context, com.lorrorex.courser.xutils.download.DownloadInfo info) {
        Intent intent = new Intent(context, OfflineVideoActivity.class);
        // All four values come from the xutils download record, including whether the stored file
        // is encrypted.
        intent.putExtra(OfflineVideoActivity.EXTRA_PATH, info.getVideoFilePath());
        intent.putExtra(OfflineVideoActivity.EXTRA_VIDEO_ID, info.getVideoId());
        intent.putExtra(OfflineVideoActivity.EXTRA_TITLE, info.getTitle());
        intent.putExtra(OfflineVideoActivity.EXTRA_ENCRYPTED, info.isEncrypted());
        context.startActivity(intent);
    }

    /**
     * 给旧版下载服务发命令（1002全部开始，1003全部暂停）
     */
    public static void sendCommand(Context context, int command) {
        // startService delivers the intent to the service's onStartCommand and starts the service
        // first if it is not running, so the command works whether or not downloads are active.
        context.startService(new Intent(context, DownloadManagerService.class).putExtra(DownloadManagerService.EXTRA_COMMAND, command));
    }

    /**
     * 给旧版下载服务发一个下载的命令（1001开始或暂停）
     */
    public static void sendItemCommand(Context context, DownloadInfo info, int command) {
        // Same as sendCommand with the item's video id added, so the service can tell which
        // download the command is for.
        context.startService(new Intent(context, DownloadManagerService.class).putExtra(DownloadManagerService.EXTRA_COMMAND, command)
                .putExtra(DownloadManagerService.EXTRA_VIDEO_ID, info.getVideoId()));
    }

    /**
     * 账号在其他设备登录：退出登录，去登录界面，登录后回首页
     */
    public static void handleKickedOffline(Context context) {
        // Order: clear the stored profile, drop cached response data, set the GlobalData flag to
        // return home, then open sign-in; the flag is set before the login screen starts so it is
        // there when login finishes.
        SignInUser.getInstance().clearUserProfile();
        CommonResponseHandler.clearCachedData();
        GlobalData.getInstance().setGoToHome(true);
        openSignIn(context);
    }

    /**
     * 分类反馈：type为HelpFeedBackFragment的类型，title、videoId为反馈的视频（没有时为""和-1）
     */
    public static void startHelpFeedBack(Context context, int type, String title, int videoId) {
        // Sends the feedback type and the optional video context, each under
        // HelpFeedBackActivity's own constant key.
        Intent intent = new Intent(context, HelpFeedBackActivity.class);
        intent.putExtra(HelpFeedBackActivity.FEED_BACK_TYPE, type);
        intent.putExtra(HelpFeedBackActivity.TITLE, title);
        intent.putExtra(HelpFeedBackActivity.VIDEO_ID, videoId);
        context.startActivity(intent);
    }
}
