/*
 * Bottom tab bar with four fixed tabs and an optional center activity entry, styled from the
 * EntryData returned by EntryCheckHelper. The attribute constructor reads the selected tab,
 * inflates the layout and binds the views. loadColors then sets the normal and highlight colors,
 * and loadEntries picks the footer and activity entries, which refreshViews draws; selectedIndex,
 * both colors and the entries are the state these steps share. Tab taps become MenuType values for
 * the OnTabSelectedListener, while the activity entry opens its forward target directly. While
 * attached, the bar is registered on the EventBus.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.Styleables;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.bean.ClearNewPostMessageEvent;
import com.lorrorex.courser.bean.LoadEntryCompletedEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.NewPostMessageEvent;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.EntryData;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PageStyleItem;
import com.lorrorex.courser.util.EntryCheckHelper;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部Tab栏，有菜单入口和活动入口
 * 
 */
public class TabBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Positions of the four tabs in footerEntries; these are also the values compared with
     * selectedIndex.
     */
    private static final int TAB_HOME_INDEX = 0;

    private static final int TAB_TEACHER_INDEX = 1;

    private static final int TAB_DISCOVER_INDEX = 2;

    private static final int TAB_ME_INDEX = 3;

    /**
     * Index of the highlighted tab, read once from the selectedTab XML attribute and defaulting to
     * home; nothing in this class changes it afterwards.
     */
    private int selectedIndex;

    /**
     * Title colors for unselected and selected tabs: resource colors, replaced in loadColors by
     * page-style hex colors when present.
     */
    private int normalColor;

    private int highlightColor;

    private View homeTab;

    private ImageView homeIcon;

    private TextView homeTitle;

    private View teacherTab;

    private ImageView teacherIcon;

    private TextView teacherTitle;

    private View discoverTab;

    private ImageView discoverIcon;

    private TextView discoverTitle;

    private View meTab;

    private ImageView meIcon;

    private TextView meTitle;

    /**
     * Center activity tab; both this view and mainIcon open activityEntry's forward target when
     * clicked.
     */
    private View mainTab;

    private ImageView mainIcon;

    /**
     * Spacer that is shown and hidden together with mainTab in updateActivityEntry.
     */
    private View nullTab;

    private View newPostIndicatorContainer;

    private TextView newPostIndicatorNum;

    /**
     * Tab entries by index; refreshViews replaces them with four built-in entries when none were
     * loaded.
     */
    private List<EntryItem> footerEntries;

    /**
     * Entry behind the center tab; if it is null or its forward is empty, that tab is hidden.
     */
    private EntryItem activityEntry;

    /**
     * 标签被选择的监听器
     */
    private OnTabSelectedListener tabSelectedListener;

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 重置当前状态到首页
     */
    public void refreshTabs() {
        // Sets all four tabs to their normal resource icons, then restores the home tab's pressed
        // icon and highlight color; selectedIndex itself is left unchanged.
        resetTabStates();
        setHomeSelected(true);
    }

    /**
     * Opens an http(s) forward in CustomWebViewActivity, passing the activity entry's share title,
     * description, icon and share_display flag as extras. activityEntry must be non-null, as
     * onClick ensures before calling.
     */
    private void openShareWebPage(Context context, String url) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", activityEntry.getShare_title());
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);
        intent.putExtra("SHOW_RIGHT_BTN", activityEntry.isShare_display());
        intent.putExtra("BUNDLE_BANNER_TITLE", activityEntry.getShare_title());
        intent.putExtra("BUNDLE_BANNER_DESCRIPTION", activityEntry.getShare_desc());
        intent.putExtra("BUNDLE_BANNER_COVER_URL", activityEntry.getShare_icon());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The center tab and its icon both carry this listener, so either id triggers the activity
        // entry; with activityEntry null, the click falls through to the tab-listener branch.
        if ((v.getId() == R.id.view_shared_tabbar_main || v.getId() == R.id.view_shared_tabbar_main_icon)
                && activityEntry != null) {
            if (activityEntry.getForward() != null
                    && (activityEntry.getForward().startsWith("http://") || activityEntry.getForward().startsWith("https://"))) {
                openShareWebPage(getContext(), activityEntry.getForward());
            } else {
                SchemeFactory.startByForward(getContext(), activityEntry);
            }
        } else if (tabSelectedListener != null) {
            // An id matching none of the cases, such as the center tab when activityEntry is null,
            // reaches the listener as null. The click changes no tab styling here.
            MenuType type = null;
            switch (v.getId()) {
            case R.id.view_shared_tabbar_home:
                type = MenuType.Home;
                break;
            case R.id.view_shared_tabbar_teacher:
                type = MenuType.Teacher;
                break;
            case R.id.view_shared_tabbar_discover:
                type = MenuType.Discover;
                break;
            case R.id.view_shared_tabbar_me:
                type = MenuType.Me;
                // Choosing the me tab also records the click in GlobalData before the listener
                // runs.
                GlobalData.getInstance().setClickMe(true);
                break;
            }
            tabSelectedListener.onTabSelected(type);
        }
    }

    /**
     * 初始化标签栏
     */
    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.TabBarStyleable.TabBar);

        // All reads must happen before recycle.
        selectedIndex = typedArray.getInt(R.styleable.TabBar_selectedTab, TAB_HOME_INDEX);

        typedArray.recycle();

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_shared_tabbar, this);

        // The inflated layout must provide every id looked up below; all four tabs share this
        // view's onClick.
        homeTab = findViewById(R.id.view_shared_tabbar_home);
        homeIcon = (ImageView) findViewById(R.id.view_shared_tabbar_home_icon);
        homeTitle = (TextView) findViewById(R.id.view_shared_tabbar_home_title);

        teacherTab = findViewById(R.id.view_shared_tabbar_teacher);
        teacherIcon = (ImageView) findViewById(R.id.view_shared_tabbar_teacher_icon);
        teacherTitle = (TextView) findViewById(R.id.view_shared_tabbar_teacher_title);

        discoverTab = findViewById(R.id.view_shared_tabbar_discover);
        discoverIcon = (ImageView) findViewById(R.id.view_shared_tabbar_discover_icon);
        discoverTitle = (TextView) findViewById(R.id.view_shared_tabbar_discover_title);

        meTab = findViewById(R.id.view_shared_tabbar_me);
        meIcon = (ImageView) findViewById(R.id.view_shared_tabbar_me_icon);
        meTitle = (TextView) findViewById(R.id.view_shared_tabbar_me_title);

        homeTab.setOnClickListener(this);
        teacherTab.setOnClickListener(this);
        discoverTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        mainTab = findViewById(R.id.view_shared_tabbar_main);
        mainIcon = (ImageView) findViewById(R.id.view_shared_tabbar_main_icon);
        mainTab.setOnClickListener(this);
        mainIcon.setOnClickListener(this);
        nullTab = findViewById(R.id.view_shared_tabbar_null);

        newPostIndicatorContainer = findViewById(R.id.new_post_message_indicator_container);
        newPostIndicatorNum = (TextView) findViewById(R.id.new_post_message_indicator_num);

        // Colors are loaded first because refreshViews, reached through loadEntries, paints the
        // titles with them.
        loadColors();
        loadEntries();
    }

    final void loadColors() {

        // Resource colors are set first so they stay in effect when there is no EntryData or no
        // page style.
        highlightColor = getResources().getColor(R.color.view_shared_tab_bar_selected_title_color);
        normalColor = getResources().getColor(R.color.view_shared_tab_bar_unselected_title_color);

        EntryData data = EntryCheckHelper.getInstence().getDBEntryInfo();

        // With no stored EntryData, the bar asks HomeCoursesModel to load entry data from cache
        // and keeps the resource colors for now.
        if (data == null) {
            HomeCoursesModel.getInstance().loadEntryDataFromCache();
        } else {
            if (data.getPageStyleItem() == null) {
                // do nothing
            } else {
                PageStyleItem pageStyleItem = data.getPageStyleItem();
                if (!TextUtils.isEmpty(pageStyleItem.footer_highlight_color)) {
                    // Hex values are stored without '#', e.g. "FF6600" becomes "#FF6600";
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                    highlightColor = Color.parseColor("#" + pageStyleItem.footer_highlight_color);
                } else {
                    highlightColor = getResources().getColor(R.color.view_shared_tab_bar_selected_title_color);
                }
                if (!TextUtils.isEmpty(pageStyleItem.footer_normal_color)) {
                    normalColor = Color.parseColor("#" + pageStyleItem.footer_normal_color);
                } else {
                    normalColor = getResources().getColor(R.color.view_shared_tab_bar_unselected_title_color);
                }
            }
        }
    }

    final void loadEntries() {
        EntryData data = EntryCheckHelper.getInstence().getDBEntryInfo();

        // footerEntries is replaced only by a non-empty list, and activityEntry only by a non-null
        // one, so a later load that lacks them keeps the earlier values.
        if (data != null && data.getFooterEntries() != null && data.getFooterEntries().size() > 0) {
            footerEntries = data.getFooterEntries();
        }

        if (data != null && data.getActivity_entries() != null) {
            activityEntry = data.getActivity_entries();
        }

        refreshViews();
    }

    private void refreshViews() {
        // After this fallback footerEntries is never null, so the size checks in updateTab can run
        // on it directly.
        if (footerEntries == null || footerEntries.size() == 0) {
            createDefaultEntries();
        }

        // Title colors are set before updateTab, which sets them again for tabs that have a name
        // and otherwise restores the selected tab's style.
        homeTitle.setTextColor(selectedIndex == TAB_HOME_INDEX ? highlightColor : normalColor);
        teacherTitle.setTextColor(selectedIndex == TAB_TEACHER_INDEX ? highlightColor : normalColor);
        discoverTitle.setTextColor(selectedIndex == TAB_DISCOVER_INDEX ? highlightColor : normalColor);
        meTitle.setTextColor(selectedIndex == TAB_ME_INDEX ? highlightColor : normalColor);

        updateTab(footerEntries, TAB_HOME_INDEX, homeIcon, homeTitle);
        updateTab(footerEntries, TAB_TEACHER_INDEX, teacherIcon, teacherTitle);
        updateTab(footerEntries, TAB_DISCOVER_INDEX, discoverIcon, discoverTitle);
        updateTab(footerEntries, TAB_ME_INDEX, meIcon, meTitle);

        updateActivityEntry(activityEntry);
    }

    private void updateActivityEntry(EntryItem entry) {
        // A missing entry or an empty forward hides both the center tab and its spacer.
        if (entry == null || TextUtils.isEmpty(entry.getForward())) {
            nullTab.setVisibility(View.GONE);
            mainTab.setVisibility(View.GONE);
        } else {
            nullTab.setVisibility(View.VISIBLE);
            mainTab.setVisibility(View.VISIBLE);
            if (entry.getEntryIcon() != null && !TextUtils.isEmpty(entry.getEntryIcon().url)) {
                // Icon lookup order is the memory cache, then the disk-cache file decoded
                // synchronously, then ImageRender with pic_default_item as the fallback.
                Bitmap result = ImageLoader.getInstance().getMemoryCache().get(entry.getEntryIcon().url);
                if (result != null) {
                    mainIcon.setImageBitmap(result);
                } else {
                    File cache = ImageLoader.getInstance().getDiskCache().get(entry.getEntryIcon().url);
                    if (cache != null && cache.exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(cache.getAbsolutePath());
                        mainIcon.setImageBitmap(bmp);
                    } else {
                        ImageRender.getInstance().setImage(mainIcon, entry.getEntryIcon() == null ? null : entry.getEntryIcon().url,
                                R.drawable.pic_default_item);
                    }
                }
            } else {
                ImageRender.getInstance().setImage(mainIcon, entry.getEntryIcon() == null ? null : entry.getEntryIcon().url,
                        R.drawable.pic_default_item);
            }
        }

    }

    /**
     * Applies entry number index to one tab: its name, a title color by selection, and an icon
     * chosen by selection state.
     */
    private void updateTab(List<EntryItem> entries, int index, ImageView iconView, TextView tabTitle) {
        // An index past the end of the list, a null entry or an empty name keeps this tab's
        // current text and icon, and re-applies the selected tab's pressed icon and highlight
        // color instead. For example, with three entries and index 3, the me tab is untouched
        // while selectedIndex 0 re-styles home.
        if (entries.size() <= index || entries.get(index) == null || TextUtils.isEmpty(entries.get(index).getEntryName())) {

            switch (selectedIndex) {
            case TAB_HOME_INDEX:
                setHomeSelected(true);
                break;
            case TAB_TEACHER_INDEX:
                setTeacherSelected(true);
                break;
            case TAB_DISCOVER_INDEX:
                setDiscoverSelected(true);
                break;
            case TAB_ME_INDEX:
                setMeSelected(true);
                break;
            default:
                break;
            }

        } else {
            tabTitle.setText(entries.get(index).getEntryName());
            tabTitle.setTextColor(selectedIndex == index ? highlightColor : normalColor);

            ImageInfo icon = null;
            // The highlight icon is used only for the selected tab and only when the entry has
            // one; otherwise the ordinary entry icon is used.
            if (entries.get(index).getHighlightIcon() != null) {
                icon = selectedIndex == index ? entries.get(index).getHighlightIcon() : entries.get(index).getEntryIcon();
            } else {
                icon = entries.get(index).getEntryIcon();
            }

            loadTabIcon(iconView, icon, index);
        }
    }

    /**
     * Uses the same cache order as the activity icon, but falls back to the tab's bundled drawable
     * from getTabIconRes. Entries without an icon URL, such as the built-in defaults, go straight
     * to that fallback.
     */
    private void loadTabIcon(ImageView iconView, ImageInfo icon, int index) {
        if (iconView != null) {
            if (icon == null || TextUtils.isEmpty(icon.url)) {
                ImageRender.getInstance().setImage(iconView, icon == null ? null : icon.url, getTabIconRes(index));
            } else {
                Bitmap result = ImageLoader.getInstance().getMemoryCache().get(icon.url);
                if (result != null) {
                    iconView.setImageBitmap(result);
                } else {
                    File cache = ImageLoader.getInstance().getDiskCache().get(icon.url);
                    if (cache != null && cache.exists()) {
                        Bitmap bmp = BitmapFactory.decodeFile(cache.getAbsolutePath());
                        iconView.setImageBitmap(bmp);
                    } else {
                        ImageRender.getInstance().setImage(iconView, icon == null ? null : icon.url, getTabIconRes(index));
                    }
                }
            }

        }
    }

    /**
     * Picks the bundled drawable for tab index: pressed for the selected tab, normal for the rest.
     * For example, selectedIndex 2 with index 0 gives tab_home_btn_normal, and with index 2 gives
     * tab_discovery_btn_pressed. Home selected with index 0 keeps the initial
     * tab_home_btn_pressed, and a selectedIndex outside 0 to 3 returns that same drawable for
     * every index.
     */
    private int getTabIconRes(int index) {
        int tabIconRes = R.drawable.tab_home_btn_pressed;
        switch (selectedIndex) {
        case TAB_HOME_INDEX:
            switch (index) {
            case TAB_TEACHER_INDEX:
                tabIconRes = R.drawable.tab_teacher_btn_normal;
                break;
            case TAB_DISCOVER_INDEX:
                tabIconRes = R.drawable.tab_discovery_btn_normal;
                break;
            case TAB_ME_INDEX:
                tabIconRes = R.drawable.tab_my_btn_normal;
                break;
            }
            break;
        case TAB_TEACHER_INDEX:
            switch (index) {
            case TAB_HOME_INDEX:
                tabIconRes = R.drawable.tab_home_btn_normal;
                break;
            case TAB_TEACHER_INDEX:
                tabIconRes = R.drawable.tab_teacher_btn_pressed;
                break;
            case TAB_DISCOVER_INDEX:
                tabIconRes = R.drawable.tab_discovery_btn_normal;
                break;
            case TAB_ME_INDEX:
                tabIconRes = R.drawable.tab_my_btn_normal;
                break;
            }
            break;
        case TAB_DISCOVER_INDEX:
            switch (index) {
            case TAB_HOME_INDEX:
                tabIconRes = R.drawable.tab_home_btn_normal;
                break;
            case TAB_TEACHER_INDEX:
                tabIconRes = R.drawable.tab_teacher_btn_normal;
                break;
            case TAB_DISCOVER_INDEX:
                tabIconRes = R.drawable.tab_discovery_btn_pressed;
                break;
            case TAB_ME_INDEX:
                tabIconRes = R.drawable.tab_my_btn_normal;
                break;
            }
            break;
        case TAB_ME_INDEX:
            switch (index) {
            case TAB_HOME_INDEX:
                tabIconRes = R.drawable.tab_home_btn_normal;
                break;
            case TAB_TEACHER_INDEX:
                tabIconRes = R.drawable.tab_teacher_btn_normal;
                break;
            case TAB_DISCOVER_INDEX:
                tabIconRes = R.drawable.tab_discovery_btn_normal;
                break;
            case TAB_ME_INDEX:
                tabIconRes = R.drawable.tab_my_btn_pressed;
                break;
            }
            break;
        }
        return tabIconRes;
    }

    private void createDefaultEntries() {
        // Built-in entries carry only a name from string resources and a forward target, with no
        // icons, in home, teacher, discover, me order to match the TAB_*_INDEX constants.
        footerEntries = new ArrayList<EntryItem>(4);
        EntryItem home = new EntryItem();
        home.setEntryName(getResources().getString(R.string.view_shared_tabbar_home_title));
        home.setForward("lexuegaokao://home");
        footerEntries.add(home);
        EntryItem teacher = new EntryItem();
        teacher.setEntryName(getResources().getString(R.string.view_shared_tabbar_teacher_title));
        teacher.setForward("lexuegaokao://teacher");
        footerEntries.add(teacher);
        EntryItem discovery = new EntryItem();
        discovery.setEntryName(getResources().getString(R.string.view_shared_tabbar_discover_title));
        discovery.setForward("lexuegaokao://discover");
        footerEntries.add(discovery);
        EntryItem me = new EntryItem();
        me.setEntryName(getResources().getString(R.string.view_shared_tabbar_me_title));
        me.setForward("lexuegaokao://me");
        footerEntries.add(me);
    }

    /**
     * Sets every tab to its normal resource icon and normal color; refreshTabs follows this by
     * selecting home.
     */
    private void resetTabStates() {
        setHomeSelected(false);
        setTeacherSelected(false);
        setDiscoverSelected(false);
        setMeSelected(false);
    }

    private void setHomeSelected(boolean isSelected) {
        if (isSelected) {
            homeIcon.setImageResource(R.drawable.tab_home_btn_pressed);
            homeTitle.setTextColor(highlightColor);
        } else {
            homeIcon.setImageResource(R.drawable.tab_home_btn_normal);
            homeTitle.setTextColor(normalColor);
        }
    }

    private void setTeacherSelected(boolean isSelected) {
        if (isSelected) {
            teacherIcon.setImageResource(R.drawable.tab_teacher_btn_pressed);
            teacherTitle.setTextColor(highlightColor);
        } else {
            teacherIcon.setImageResource(R.drawable.tab_teacher_btn_normal);
            teacherTitle.setTextColor(normalColor);
        }
    }

    private void setDiscoverSelected(boolean isSelected) {
        if (isSelected) {
            discoverIcon.setImageResource(R.drawable.tab_discovery_btn_pressed);
            discoverTitle.setTextColor(highlightColor);
        } else {
            discoverIcon.setImageResource(R.drawable.tab_discovery_btn_normal);
            discoverTitle.setTextColor(normalColor);
        }
    }

    private void setMeSelected(boolean isSelected) {
        if (isSelected) {
            meIcon.setImageResource(R.drawable.tab_my_btn_pressed);
            meTitle.setTextColor(highlightColor);
        } else {
            meIcon.setImageResource(R.drawable.tab_my_btn_normal);
            meTitle.setTextColor(normalColor);
        }
    }

    private void setNewPostIndicator(boolean visible, int number) {
    }

    public void onEvent(NewPostMessageEvent event) {
    }

    public void onEvent(ClearNewPostMessageEvent event) {
        if (event != null) {
            setNewPostIndicator(false, 0);
        }
    }

    public void onEvent(LoadEntryCompletedEvent event) {
        // Only loads of type LoadFromCache redraw the bar. The work is posted as a TabBarUpdater
        // through the application's main handler instead of running on the thread that delivered
        // the event.
        if (event != null && event.type == LoadDataType.LoadFromCache) {
            CourserApplication.getMainHandler().post(new TabBarUpdater(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // 注册事件总线监听器
        EventBus.getDefault().register(this);
        if (MainActivity.instance != null) {
            setNewPostIndicator(MainActivity.instance.hasNewPostMessage(), MainActivity.instance.getNewPostMessageCount());
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 取消注册事件总线监听器
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in onAttachedToWindow so the bus stops delivering events to,
        // and holding, a detached bar.
        super.onDetachedFromWindow();
    }

    /**
     * Receives the MenuType of a tapped tab; the value can be null when the click id matched no
     * tab.
     */
    public static interface OnTabSelectedListener {

        public void onTabSelected(MenuType menuType);

    }

}
