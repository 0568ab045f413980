/*
 * Hosts the four main menu pages (home, teacher, discover, me) in one layout, each filled by its
 * own fragment and each with its own TabBar. switchMenu makes visible the page whose array index
 * equals the MenuType ordinal and hides the others. It is reached from the launching intent, from
 * onNewIntent, from tab selection and from EventBus events. The activity registers with EventBus
 * in onCreate, unregisters in onDestroy and exposes itself through the static instance field while
 * alive. Creation also starts loading entry data and, for a signed-in user, requests the IM token.
 */
package com.lorrorex.courser.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.bean.LoadEntryCompletedEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.NavigateEvent;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.RongCloudModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.util.EntryCheckHelper;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.TabBar;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页、老师、发现、我四个菜单页，每页底部有自己的TabBar
 */
public class MainActivity extends FragmentActivity implements TabBar.OnTabSelectedListener {

    /** 当前的主界面，没有时为null */
    public static MainActivity instance;

    /** 打开时切换到的菜单（MenuType），没有时为首页 */
    public static final String EXTRA_MENU = "menu";

    /** 菜单页，下标为MenuType的序号 */
    private View[] pages;

    private int newPostMessageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so other code reading instance while this activity is being created already
        // sees it. onDestroy clears it only when it still points here, so an older activity's
        // teardown cannot clear a newer one.
        instance = this;
        setContentView(R.layout.activity_main);
        // Four separate transactions each replace one page's content container; commit only
        // schedules them, so the fragments attach after this pass of onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page_teacher_content, new com.lorrorex.courser.fragment.teacher.TeacherListMainFragment()).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page_discover_content, new com.lorrorex.courser.fragment.cafe.NewPostFragment()).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page_home_content, new com.lorrorex.courser.fragment.home.HomeFragment()).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page_me_content, new com.lorrorex.courser.fragment.user.AccountInfoFragment()).commit();
        // The order of this array must match the MenuType ordinals, because switchMenu compares
        // each index with menuType.ordinal().
        pages = new View[] {findViewById(R.id.main_page_home), findViewById(R.id.main_page_teacher),
                findViewById(R.id.main_page_discover), findViewById(R.id.main_page_me)};
        int[] tabBarIds = {R.id.main_page_home_tabbar, R.id.main_page_teacher_tabbar,
                R.id.main_page_discover_tabbar, R.id.main_page_me_tabbar};
        // All four tab bars report to onTabSelected, so the tab bar of whichever page is visible
        // can switch menus.
        for (int id : tabBarIds) {
            ((TabBar) findViewById(id)).setTabSelectedListener(this);
        }
        // Registration happens before loadEntryData is started, so the LoadEntryCompletedEvent it
        // leads to can reach onEventMainThread.
        EventBus.getDefault().register(this);
        switchMenu(getMenu(getIntent()));
        // 拉取入口配置，图片下载完成后入库，下次启动时生效
        HomeCoursesModel.getInstance().loadEntryData();
        // 上次登录的账号：取IM的token并连接
        if (SignInUser.getInstance().isSignIn()) {
            RongCloudModel.getInstance().getHttpToken();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing activity is brought back with a new intent, the menu is read from that
        // intent; getIntent() still returns the original one.
        switchMenu(getMenu(intent));
    }

    private static MenuType getMenu(Intent intent) {
        // A missing extra gives null, which falls back to Home.
        MenuType menuType = (MenuType) intent.getSerializableExtra(EXTRA_MENU);
        return menuType == null ? MenuType.Home : menuType;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        // The stored entry config is read again by the next main screen.
        EntryCheckHelper.getInstence().clear();
        super.onDestroy();
    }

    @Override
    public void onTabSelected(MenuType menuType) {
        // A null menu is ignored, because switchMenu would fail on null.ordinal().
        if (menuType != null) {
            switchMenu(menuType);
        }
    }

    /**
     * 切换到菜单对应的页面
     */
    public void switchMenu(MenuType menuType) {
        // Example: a menu with ordinal 2 leaves page 2 VISIBLE and pages 0, 1 and 3 GONE. An
        // ordinal of 4 or more hides every page.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == menuType.ordinal() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean hasNewPostMessage() {
        return newPostMessageCount > 0;
    }

    public int getNewPostMessageCount() {
        return newPostMessageCount;
    }

    /**
     * Every ChangeMenuTypeEvent switches to Home; the event's contents are not read.
     */
    public void onEventMainThread(ChangeMenuTypeEvent event) {
        switchMenu(MenuType.Home);
    }

    /** 回到前台的首页，其上的界面随之关闭（singleTask） */
    public void onEventMainThread(NavigateEvent event) {
        CourseNavigator.navigateToMain(this, MenuType.Home);
    }

    public void onEventMainThread(LoadEntryCompletedEvent event) {
        // Only Refresh loads are compared with the stored entry configuration; events of other
        // load types are ignored.
        if (event.type == LoadDataType.Refresh) {
            EntryCheckHelper.getInstence().checkEntryIsChange(event.data);
        }
    }
}
