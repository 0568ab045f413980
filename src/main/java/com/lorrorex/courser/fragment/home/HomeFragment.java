/*
 * Builds the home screen: a title indicator over a ViewPager holding one course list page per
 * shown subject, plus entry buttons, a study summary and a subject-order editor. onCreateView
 * starts every load through HomeCoursesModel, a modules request and the two presenters. Results
 * arrive as EventBus events on the main thread; each handler finds the live SubjectPage whose
 * filterKey equals the event key and rebuilds its rows with bind. The recommend page, recognised
 * by its key equalling FILTER_KEY_HOME, carries the banner pager and home modules; every other
 * page gets a filter bar whose choices are stored on the shared model and reload all such pages.
 * shownSubjects and pages are the shared state: the pager adapter builds pages from the first, and
 * each page registers itself in the second.
 */
package com.lorrorex.courser.fragment.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.search.SearchActivity;
import com.lorrorex.courser.bean.LoadBannerCompletedEvent;
import com.lorrorex.courser.bean.LoadEntryCompletedEvent;
import com.lorrorex.courser.bean.LoadStudyInfoCompletedEvent;
import com.lorrorex.courser.bean.LoadSubjectCompletedEvent;
import com.lorrorex.courser.bean.LoadSubjectFilterEvent;
import com.lorrorex.courser.business.givediamon.bean.GiveDiamonData;
import com.lorrorex.courser.business.givediamon.contract.GiveDiamonContract;
import com.lorrorex.courser.business.givediamon.presenter.GiveDiamonPresenter;
import com.lorrorex.courser.business.home.bean.SubjectFilterData;
import com.lorrorex.courser.business.home.presenter.SubjectFilterPresenter;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.Banner;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.FilterModelData;
import com.lorrorex.courser.model.contact.LiveCourse;
import com.lorrorex.courser.model.contact.MainContentCourse;
import com.lorrorex.courser.model.contact.MainContentData;
import com.lorrorex.courser.model.contact.MainContentList;
import com.lorrorex.courser.model.contact.Malls;
import com.lorrorex.courser.model.contact.SpecialTopic;
import com.lorrorex.courser.model.contact.SpecialTopics;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.course.HomeCourseCardItem;
import com.lorrorex.courser.view.course.HomeCourseSection;
import com.lorrorex.courser.view.course.HomeItem;
import com.lorrorex.courser.view.course.HomeLiveCourseCardItem;
import com.lorrorex.courser.view.course.HomeTopicCard;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.HomeTitlePageIndicator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.BannerExtendListView;
import com.lorrorex.courser.view.widget.BannerListView;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.TabConfigItem;
import com.lorrorex.courser.view.widget.TabListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：服务器的主入口，科目标题，每个科目一页课程列表（推荐页有banner、热门/最新/推荐/直播/商品和首页模块），
 * 登录后显示学习概况和送钻石通知；科目顺序可编辑
 */
public class HomeFragment extends BaseFragment implements GiveDiamonContract.View,
        HomeTitlePageIndicator.OnTitleChangeListener {

    /**
     * Set on the model before any load starts; the banner handler acts only on events whose key
     * equals this value.
     */
    private static final String EVENT_KEY = HomeFragment.class.getSimpleName();

    /**
     * Row type codes stored in element 0 of each row array; RowAdapter returns them as view types,
     * so they must stay within 0 to 6 to match getViewTypeCount of 7.
     */
    private static final int ROW_TITLE = 0;
    private static final int ROW_SECTION = 1;
    private static final int ROW_COURSES = 2;
    private static final int ROW_LIVES = 3;
    private static final int ROW_ITEMS = 4;
    private static final int ROW_TOPIC = 5;
    private static final int ROW_MALL = 6;

    /** 科目页的筛选项：阶段、排序、类型、专题 */
    private static final int FILTER_PHASE = 0;
    /**
     * These values are also the row tags that index the selected array in refreshFilterBar, so
     * they must stay 0 to 3 in the same order as that array.
     */
    private static final int FILTER_SORT = 1;
    private static final int FILTER_TYPE = 2;
    private static final int FILTER_POINT = 3;

    private HomeTitlePageIndicator indicator;

    private ViewPager pager;

    private LinearLayout entriesView;

    private TextView studySummary;

    private View editPanel;

    private TabListView tabListView;

    /**
     * Subjects in display order; the pager count and the indicator titles both read this one list
     * instance. It starts with the recommend subject added in onCreate.
     */
    private final List<Subject> shownSubjects = new ArrayList<Subject>();

    /**
     * Pages the pager currently holds. A page adds itself in its constructor and destroyItem
     * removes it. Event handlers search only here, so an event for a page that is not alive is
     * dropped.
     */
    private final List<SubjectPage> pages = new ArrayList<SubjectPage>();

    /**
     * Null until the modules request succeeds; only the recommend page reads it.
     */
    private List<MainContentData> modules;

    private final SubjectFilterPresenter subjectFilterPresenter = new SubjectFilterPresenter();

    /**
     * Created only when the user is signed in at view creation and null otherwise, hence the null
     * check in onDestroy.
     */
    private GiveDiamonPresenter giveDiamonPresenter;

    /** 最近一次取到的筛选项，之后建的科目页也用它 */
    private LoadSubjectFilterEvent lastFilterEvent;

    /**
     * The page object itself is the pager item, and its root view is what the pager displays.
     */
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return shownSubjects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((SubjectPage) object).root;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiation builds a fresh page, whose constructor registers it in pages,
            // binds any data the model already holds and starts a load.
            SubjectPage page = new SubjectPage(shownSubjects.get(position));
            container.addView(page.root);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((SubjectPage) object).root);
            // Removing the page here stops later events from rebinding a page that is no longer
            // shown.
            pages.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // After showSubjects calls notifyDataSetChanged, a page whose subject is still shown
            // moves to that subject's new index, for example from index 2 to 0. A subject no
            // longer in the list gives POSITION_NONE, and the page is destroyed.
            int position = shownSubjects.indexOf(((SubjectPage) object).subject);
            return position < 0 ? POSITION_NONE : position;
        }
    };

    private final PagerAdapter bannerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Reads the banners from the model singleton on every call; a null list counts as zero
            // pages.
            List<Banner> banners = HomeCoursesModel.getInstance().getBanners();
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each banner's page object is its ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Banner banner = HomeCoursesModel.getInstance().getBanners().get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(banner.title);
            // A banner without a cover passes a null url, with pic_default_item as the fallback
            // resource.
            ImageRender.getInstance().setImage(image, banner.cover == null ? null : banner.cover.url,
                    R.drawable.pic_default_item);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner's title and forward are wrapped in an EntryItem so a banner opens
                    // the same way an entry button does, through SchemeFactory.startByForward.
                    EntryItem item = new EntryItem();
                    item.setEntryName(banner.title);
                    item.setForward(banner.forward);
                    SchemeFactory.startByForward(v.getContext(), item);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every item makes notifyDataSetChanged rebuild all banner images,
            // so a new banner list fully replaces the old one.
            return POSITION_NONE;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription lasts across
        // view recreation.
        EventBus.getDefault().register(this);
        // The recommend subject is the only initial entry, so the pager shows one page before any
        // subject list arrives.
        shownSubjects.add(new Subject(Subject.RECOMMEND_ID, getString(R.string.home_recommend), Subject.RECOMMEND_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_home, container, false);
        ((HeadBar) content.findViewById(R.id.home_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Search) {
                    startActivity(new Intent(getHostContext(), SearchActivity.class));
                }
            }
        });
        entriesView = (LinearLayout) content.findViewById(R.id.home_entries);
        studySummary = (TextView) content.findViewById(R.id.home_study_summary);
        pager = (ViewPager) content.findViewById(R.id.home_pager);
        // A new view gets new pages from the adapter. Clearing first keeps pages from a previous
        // view out of the event lookups.
        pages.clear();
        pager.setAdapter(pagerAdapter);
        indicator = (HomeTitlePageIndicator) content.findViewById(R.id.home_indicator);
        indicator.setOnTitleChangeListener(this);
        // The indicator receives the same list instance that showSubjects later edits in place.
        indicator.setSubjects(pager, shownSubjects);
        editPanel = content.findViewById(R.id.home_edit_panel);
        tabListView = (TabListView) content.findViewById(R.id.home_tab_list);
        content.findViewById(R.id.home_subject_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubjectEditor();
            }
        });
        content.findViewById(R.id.home_subject_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSubjectOrder();
            }
        });

        HomeCoursesModel model = HomeCoursesModel.getInstance();
        // The key is set before the loads below; the banner handler matches events against
        // EVENT_KEY.
        model.eventKey = EVENT_KEY;
        // Subjects come both from the database and from the network; the subject handler chooses
        // dbSubjects for cache events and getSubjects otherwise.
        model.loadSubjectFromDB();
        model.loadSubjectData();
        model.loadBannerFromCache();
        // Entry buttons are built only from this cache load, because the entry handler ignores
        // every event type except LoadFromCache.
        model.loadEntryDataFromCache();
        model.loadBannerData();
        loadModules();
        subjectFilterPresenter.getSubjectFilterCondition();
        // The study summary and the diamond notice are requested only when the user is signed in
        // at view creation.
        if (SignInUser.getInstance().isSignIn()) {
            model.loadStudyInfoData();
            giveDiamonPresenter = new GiveDiamonPresenter(this);
            giveDiamonPresenter.getGiveDiamonNotice();
        }
        return content;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with this fragment, such as the modules request in loadModules.
        RequestManager.cancel(this);
        subjectFilterPresenter.onDestroyPresenter();
        if (giveDiamonPresenter != null) {
            giveDiamonPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }

    private void loadModules() {
        // On success the list is stored and the recommend page is rebound if it is alive. A page
        // created later picks up the modules in its own bind, because bind reads the field. Errors
        // leave modules unchanged.
        RequestManager.add(new GsonRequest<MainContentList>(Request.Method.GET, ApiUrls.HOME_MODULES,
                MainContentList.class, null, new Response.Listener<MainContentList>() {
                    @Override
                    public void onResponse(MainContentList response) {
                        modules = response.videos;
                        SubjectPage page = findPage(HomeCoursesModel.FILTER_KEY_HOME);
                        if (page != null) {
                            page.bind();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 模块只在服务器有应答时显示
                    }
                }), this);
    }

    private SubjectPage findPage(String filterKey) {
        // Linear search that returns the first page with a matching key, or null when that page
        // was never built or has been destroyed.
        for (SubjectPage page : pages) {
            if (page.filterKey.equals(filterKey)) {
                return page;
            }
        }
        return null;
    }

    /**
     * 顺序没变时只刷新标题（“新”标记），否则重排各页
     */
    private void showSubjects(List<Subject> subjects) {
        // List equals compares element by element. When the lists are equal, the shown Subject
        // objects are kept and only the new-coming flag is copied across by index.
        if (subjects.equals(shownSubjects)) {
            for (int i = 0; i < subjects.size(); i++) {
                shownSubjects.get(i).setNewComing(subjects.get(i).hasNewComing());
            }
            indicator.refreshTitles();
            return;
        }
        // The list is refilled in place so the adapter and indicator keep their reference.
        // notifyDataSetChanged then re-places the pages through getItemPosition.
        shownSubjects.clear();
        shownSubjects.addAll(subjects);
        pagerAdapter.notifyDataSetChanged();
        indicator.setSubjects(pager, shownSubjects);
    }

    private void openSubjectEditor() {
        List<TabConfigItem> items = new ArrayList<TabConfigItem>();
        for (Subject subject : shownSubjects) {
            // Each item's tag holds its Subject so that saveSubjectOrder can read the edited order
            // back.
            TabConfigItem item = new TabConfigItem(subject.getSubjectName());
            item.tag = subject;
            items.add(item);
        }
        tabListView.setItems(items);
        editPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 编辑后的顺序存入数据库，之后服务器的科目按它排列
     */
    private void saveSubjectOrder() {
        List<Subject> order = new ArrayList<Subject>();
        for (TabConfigItem item : tabListView.getItems()) {
            // The cast depends on openSubjectEditor having set every tag to a Subject.
            order.add((Subject) item.tag);
        }
        HomeCoursesModel model = HomeCoursesModel.getInstance();
        // Both model lists get the edited order before caching, because a later
        // LoadSubjectCompletedEvent reads either dbSubjects or getSubjects depending on its type.
        model.setDBSubjects(order);
        model.setSubjects(order);
        model.cacheSubjectIntoDB();
        editPanel.setVisibility(View.GONE);
        // A changed order differs from shownSubjects, so the pages are rearranged rather than only
        // retitled.
        showSubjects(order);
    }

    @Override
    public void onTitleSelected(int position) {
        // The pager builds pages lazily, so there may be no page yet; in that case the page's own
        // constructor starts its load.
        SubjectPage page = findPage(pageKey(shownSubjects.get(position)));
        if (page != null) {
            page.load(false);
        }
    }

    /**
     * 再点当前科目：回到顶部并刷新
     */
    @Override
    public void onTitleReselected(int position) {
        SubjectPage page = findPage(pageKey(shownSubjects.get(position)));
        if (page != null) {
            // Scrolls the list back to its first position before the forced reload.
            page.listView.setSelection(0);
            page.load(true);
        }
    }

    @Override
    public void showGiveDiamonDialog(GiveDiamonData data) {
        final EntryItem item = new EntryItem();
        // The dialog's Ok button hands this item, which forwards to the notice's to_url, to the
        // presenter; other buttons do nothing.
        item.setForward(data.getTo_url());
        DialogUtils.dialogMessage(getHostContext(), getString(R.string.home_give_diamon_title),
                data.getText_description(), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog.DialogButton button) {
                        if (button == ConfirmDialog.DialogButton.Ok) {
                            giveDiamonPresenter.jumpTo(item);
                        }
                    }
                });
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        // Routes completion by key: the page whose filterKey equals the event key is rebound, and
        // events with no live page are ignored. The model keeps the data, so a page built later
        // still shows it.
        SubjectPage page = findPage(event.getEventKey());
        if (page != null) {
            page.bind();
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        SubjectPage page = findPage(event.getEventKey());
        // The network error is shown only for a failed refresh on a page with no rows. A failure
        // on a page that already has rows, or a failed load-more, leaves the list as it is.
        if (page != null && event.getType() == LoadDataType.Refresh && page.adapter.rows.isEmpty()) {
            page.errorView.setErrorType(BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    public void onEventMainThread(LoadSubjectCompletedEvent event) {
        HomeCoursesModel model = HomeCoursesModel.getInstance();
        // A cache event reads dbSubjects and any other type reads getSubjects.
        List<Subject> subjects = event.type == LoadDataType.LoadFromCache ? model.dbSubjects : model.getSubjects();
        // A failed or empty subject list leaves the current subjects shown.
        if (event.success && subjects != null && !subjects.isEmpty()) {
            showSubjects(subjects);
        }
    }

    /**
     * 上次存下的主入口（type 0）：每个一个按钮，点击按入口地址打开
     */
    public void onEventMainThread(LoadEntryCompletedEvent event) {
        // Only cache events carrying an entry list rebuild the buttons.
        if (event.type != LoadDataType.LoadFromCache || event.data == null || event.data.getEntries() == null) {
            return;
        }
        entriesView.removeAllViews();
        for (final EntryItem item : event.data.getEntries()) {
            TextView button = new TextView(getHostContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getEntryName());
            button.setTextColor(getResources().getColor(R.color.home_accent_color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeFactory.startByForward(v.getContext(), item);
                }
            });
            // Zero width with weight 1 splits the row evenly; with 4 entries each button gets a
            // quarter of the width.
            entriesView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The bar is hidden when the entry list is empty.
        entriesView.setVisibility(entriesView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(LoadBannerCompletedEvent event) {
        if (EVENT_KEY.equals(event.getEventKey())) {
            // Recreates the banner images. If the recommend page is not alive, its constructor
            // sets the banner visibility when it is built.
            bannerAdapter.notifyDataSetChanged();
            SubjectPage page = findPage(HomeCoursesModel.FILTER_KEY_HOME);
            if (page != null) {
                page.banner.setVisibility(bannerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void onEventMainThread(LoadStudyInfoCompletedEvent event) {
        if (event.success) {
            // On failure the summary is left as it was.
            studySummary.setText(getString(R.string.home_study_summary, event.data.course_count, event.data.study_minutes));
            studySummary.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(LoadSubjectFilterEvent event) {
        // Stored so that pages built later get the same filters in their constructor.
        lastFilterEvent = event;
        for (SubjectPage page : pages) {
            // setFilters builds a page's bar once, so a repeated filter event changes no bar
            // already built.
            applyFilters(page);
        }
    }

    private void applyFilters(SubjectPage page) {
        // A missing group is passed as null, and addFilterRow skips it.
        SubjectFilterData data = lastFilterEvent.mSubjectFilterData;
        page.setFilters(data.phases == null ? null : data.phases.phasesList,
                data.sorts == null ? null : data.sorts.sortsList,
                data.video_types == null ? null : data.video_types.typesList, pointsOf(data, page.subject));
    }

    /**
     * 科目的专题（知识点）筛选项，前面加“全部”
     */
    private List<FilterModelData> pointsOf(SubjectFilterData data, Subject subject) {
        // Uses the first point list whose subject_id matches the page's subject and has points.
        // For points A and B the result is [All, A, B], where All keeps the type FilterModelData
        // was built with.
        if (data.specialTopic == null || data.specialTopic.point_list == null) {
            return null;
        }
        for (SpecialTopics topics : data.specialTopic.point_list) {
            if (topics.subject_id == subject.getSubjectId() && topics.points != null) {
                List<FilterModelData> points = new ArrayList<FilterModelData>();
                FilterModelData all = new FilterModelData();
                all.name = getString(R.string.filter_all);
                points.add(all);
                for (SpecialTopic point : topics.points) {
                    FilterModelData option = new FilterModelData();
                    option.type = point.pointId;
                    option.name = point.pointName;
                    points.add(option);
                }
                return points;
            }
        }
        return null;
    }

    /**
     * For subject id 3 this gives "subject_id=3". This string is the page's key for model loads
     * and for findPage lookups.
     */
    private static String pageKey(Subject subject) {
        return "subject_id=" + subject.getSubjectId();
    }

    /**
     * 一个科目的课程页；推荐页的key是首页列表的key，带banner和分组，其他科目页带筛选栏
     */
    private class SubjectPage {

        final Subject subject;

        final String filterKey;

        final View root;

        final BannerListView listView;

        final RowAdapter adapter = new RowAdapter();

        final BaseErrorView errorView;

        ViewPager banner;

        private LinearLayout filterBar;

        SubjectPage(Subject subject) {
            this.subject = subject;
            filterKey = pageKey(subject);
            // Only the page whose key equals FILTER_KEY_HOME is treated as the recommend page.
            boolean recommend = HomeCoursesModel.FILTER_KEY_HOME.equals(filterKey);
            FrameLayout frame = new FrameLayout(getHostContext());
            listView = recommend ? new BannerExtendListView(getHostContext(), null) : new BannerListView(getHostContext(), null);
            listView.setDivider(null);
            if (recommend) {
                banner = new ViewPager(getHostContext());
                // AbsListView.LayoutParams are used because the banner becomes a list header.
                banner.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.home_banner_height)));
                banner.setAdapter(bannerAdapter);
                banner.setVisibility(bannerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                // The banner is the recommend page's only header; setFilters returns early on this
                // page, so no filter bar is added.
                listView.addHeaderView(banner);
            }
            listView.setAdapter(adapter);
            listView.setLoadMoreListener(new BannerListView.LoadMoreListener() {
                @Override
                public boolean canLoadMore() {
                    HomeCoursesModel model = HomeCoursesModel.getInstance();
                    // Allows load-more only while the model reports more data and no load is
                    // running for this key, so requests do not pile up.
                    return model.hasMore(filterKey) && !model.isLoading(filterKey);
                }

                @Override
                public void onLoadMore() {
                    HomeCoursesModel.getInstance().loadVideoListDataMore(filterKey);
                }
            });
            errorView = new DefaultErrorView(getHostContext());
            errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
                @Override
                public void onRetry() {
                    // Retry forces a reload.
                    load(true);
                }
            });
            frame.addView(listView);
            // Added after the list so the error view draws on top of it in the FrameLayout until
            // bind hides it.
            frame.addView(errorView);
            frame.setTag(filterKey);
            root = frame;
            // Registered before the first load so its completion event can find this page.
            pages.add(this);
            // Filters are applied before bind so the filter bar is in place when rows are first
            // shown.
            if (lastFilterEvent != null) {
                applyFilters(this);
            }
            bind();
            load(false);
        }

        void load(boolean force) {
            // The loading state is shown only on an empty page, so existing rows stay visible
            // during a refresh.
            if (adapter.rows.isEmpty()) {
                errorView.setErrorType(BaseErrorView.ErrorState.Loading);
            }
            HomeCoursesModel.getInstance().loadVideoListData(filterKey, force);
        }

        /**
         * 按模型里的数据（推荐页加上首页模块）重建各行
         */
        void bind() {
            // Each row is an array whose element 0 is a row type and whose further elements hold
            // its data. A non-null banner marks the recommend page.
            List<Object[]> rows = new ArrayList<Object[]>();
            VideoListData data = HomeCoursesModel.getInstance().getVideoListData(filterKey);
            if (banner != null) {
                if (data != null) {
                    addPairs(rows, R.string.home_hot, ROW_COURSES, data.getHotCourses());
                    addPairs(rows, R.string.home_new, ROW_COURSES, data.getNewCourses());
                    addPairs(rows, R.string.home_suggest, ROW_COURSES, data.getSuggestCourses());
                    addPairs(rows, R.string.home_live, ROW_LIVES, data.getLiveCourses());
                    // Malls produce one title row followed by one row per mall.
                    if (data.malls != null && !data.malls.isEmpty()) {
                        rows.add(new Object[]{ROW_TITLE, R.string.home_malls});
                        for (Malls mall : data.malls) {
                            rows.add(new Object[]{ROW_MALL, mall});
                        }
                    }
                }
                if (modules != null) {
                    for (MainContentData module : modules) {
                        rows.add(new Object[]{ROW_SECTION, module});
                        // A special module lists each content item as its own topic row; otherwise
                        // its items are paired two to a row with no title. A section row comes
                        // first in both cases.
                        if (module.display_special) {
                            for (MainContentCourse topic : module.content_list) {
                                rows.add(new Object[]{ROW_TOPIC, topic});
                            }
                        } else {
                            addPairs(rows, 0, ROW_ITEMS, module.content_list);
                        }
                    }
                }
            }
            if (data != null) {
                // The full video list gets a title only on the recommend page.
                addPairs(rows, banner != null ? R.string.home_all : 0, ROW_COURSES, data.getVideos());
            }
            adapter.rows = rows;
            adapter.notifyDataSetChanged();
            // The error view is hidden whenever rows exist. An empty page with successful data
            // shows NoData; an empty page with null or unsuccessful data keeps its current error
            // state.
            if (!rows.isEmpty()) {
                errorView.setVisibility(View.GONE);
            } else if (data != null && data.isSeccuss()) {
                errorView.setErrorType(BaseErrorView.ErrorState.NoData);
            }
        }

        /**
         * 科目页的筛选栏，每种筛选一行；选中后按新条件刷新各科目页
         */
        void setFilters(List<FilterModelData> phases, List<FilterModelData> sorts, List<FilterModelData> types,
                List<FilterModelData> points) {
            // Only non-recommend pages get a bar, and only once.
            if (banner != null || filterBar != null) {
                return;
            }
            filterBar = new LinearLayout(getHostContext());
            filterBar.setOrientation(LinearLayout.VERTICAL);
            HomeCoursesModel model = HomeCoursesModel.getInstance();
            // Each row highlights the model's current value for its filter.
            addFilterRow(phases, FILTER_PHASE, model.getPhase());
            addFilterRow(sorts, FILTER_SORT, model.getSort());
            addFilterRow(types, FILTER_TYPE, model.getVideo_type());
            addFilterRow(points, FILTER_POINT, model.getPoint_id());
            listView.addHeaderView(filterBar);
        }

        private void addFilterRow(List<FilterModelData> options, final int filter, int selected) {
            if (options == null || options.isEmpty()) {
                return;
            }
            // Each option's tag is its type and the row's tag is its filter constant;
            // refreshFilterBar reads both. Each row is wrapped in a HorizontalScrollView.
            final LinearLayout row = new LinearLayout(getHostContext());
            int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
            for (final FilterModelData option : options) {
                TextView view = new TextView(getHostContext());
                view.setPadding(padding, padding / 2, padding, padding / 2);
                view.setText(option.name);
                view.setTag(option.type);
                view.setTextColor(getResources().getColor(option.type == selected ? R.color.home_accent_color
                        : R.color.widget_title_text_color));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFilterSelected(filter, option.type);
                    }
                });
                row.addView(view);
            }
            row.setTag(filter);
            HorizontalScrollView scroll = new HorizontalScrollView(getHostContext());
            scroll.addView(row);
            filterBar.addView(scroll);
        }

        /**
         * 筛选栏按模型当前的条件标出选中项
         */
        void refreshFilterBar() {
            HomeCoursesModel model = HomeCoursesModel.getInstance();
            int[] selected = {model.getPhase(), model.getSort(), model.getVideo_type(), model.getPoint_id()};
            for (int i = 0; filterBar != null && i < filterBar.getChildCount(); i++) {
                // Each child of filterBar is a scroll view whose first child is the option row.
                ViewGroup row = (ViewGroup) ((ViewGroup) filterBar.getChildAt(i)).getChildAt(0);
                // The row tag picks the model value; the sort row, tagged 1, compares against
                // getSort.
                int value = selected[(Integer) row.getTag()];
                for (int j = 0; j < row.getChildCount(); j++) {
                    ((TextView) row.getChildAt(j)).setTextColor(getResources().getColor(
                            (Integer) row.getChildAt(j).getTag() == value ? R.color.home_accent_color
                                    : R.color.widget_title_text_color));
                }
            }
        }
    }

    /**
     * 筛选条件对所有科目的列表生效
     */
    private void onFilterSelected(int filter, int value) {
        HomeCoursesModel model = HomeCoursesModel.getInstance();
        // Any filter other than the first three sets the point id.
        if (filter == FILTER_PHASE) {
            model.setPhase(value);
        } else if (filter == FILTER_SORT) {
            model.setSort(value);
        } else if (filter == FILTER_TYPE) {
            model.setVideo_type(value);
        } else {
            model.setPoint_id(value);
        }
        // The model holds a single condition for all subjects, so every non-recommend page
        // re-marks its bar and reloads.
        for (SubjectPage page : pages) {
            if (page.banner == null) {
                page.refreshFilterBar();
                page.load(true);
            }
        }
    }

    /**
     * 两个一行；titleRes不为0时前面加标题行
     */
    private static void addPairs(List<Object[]> rows, int titleRes, int type, List<?> list) {
        // Five items produce the rows [a, b], [c, d] and [e, null], preceded by a title row when
        // titleRes is non-zero.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (titleRes != 0) {
            rows.add(new Object[]{ROW_TITLE, titleRes});
        }
        for (int i = 0; i < list.size(); i += 2) {
            rows.add(new Object[]{type, list.get(i), i + 1 < list.size() ? list.get(i + 1) : null});
        }
    }

    /** 一页的各行：[类型, 数据...] */
    private class RowAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by bind and never edited in place.
         */
        List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the seven ROW_ codes from 0 to 6.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            return (Integer) rows.get(position)[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] row = rows.get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // convertView is reused by casting, which depends on the list supplying only views of
            // the same row type.
            switch ((Integer) row[0]) {
                case ROW_TITLE:
                case ROW_MALL:
                    // Title and mall rows both use a plain TextView; only titles get bold text and
                    // a smaller bottom padding.
                    TextView text = convertView != null ? (TextView) convertView : createText((Integer) row[0] == ROW_TITLE);
                    if (row[1] instanceof Malls) {
                        final Malls mall = (Malls) row[1];
                        text.setText(getString(R.string.home_mall_info, mall.product_name, mall.product_real_price));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A mall click opens that product's courses by id and name.
                                CourseNavigator.openMallCourses(v.getContext(), mall.product_id, mall.product_name);
                            }
                        });
                    } else {
                        // For title rows, element 1 is a string resource id.
                        text.setText((Integer) row[1]);
                    }
                    return text;
                case ROW_SECTION:
                    HomeCourseSection section = convertView != null ? (HomeCourseSection) convertView
                            : new HomeCourseSection(parent.getContext(), null);
                    section.setModule((MainContentData) row[1]);
                    return section;
                case ROW_COURSES:
                    HomeCourseCardItem courses = convertView != null ? (HomeCourseCardItem) convertView
                            : (HomeCourseCardItem) inflater.inflate(R.layout.view_course_homecoursecard, parent, false);
                    // The second course is null when a list has an odd number of items.
                    courses.setCourses((Course) row[1], (Course) row[2]);
                    return courses;
                case ROW_LIVES:
                    HomeLiveCourseCardItem lives = convertView != null ? (HomeLiveCourseCardItem) convertView
                            : (HomeLiveCourseCardItem) inflater.inflate(R.layout.view_course_homelivecoursecard, parent, false);
                    lives.setLiveCourses((LiveCourse) row[1], (LiveCourse) row[2]);
                    return lives;
                case ROW_ITEMS:
                    HomeItem items = convertView != null ? (HomeItem) convertView : new HomeItem(parent.getContext());
                    items.setItems((MainContentCourse) row[1], (MainContentCourse) row[2]);
                    return items;
                // Handles ROW_TOPIC, the only code without its own case.
                default:
                    HomeTopicCard topic = convertView != null ? (HomeTopicCard) convertView
                            : new HomeTopicCard(parent.getContext(), null);
                    topic.setTopic((MainContentCourse) row[1]);
                    return topic;
            }
        }

        private TextView createText(boolean title) {
            TextView text = new TextView(getHostContext());
            int padding = getResources().getDimensionPixelSize(R.dimen.home_section_padding);
            // With a padding of 16, a title gets 8 at the bottom and a mall row gets 16.
            text.setPadding(padding, padding, padding, title ? padding / 2 : padding);
            text.setTextColor(getResources().getColor(R.color.widget_title_text_color));
            if (title) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return text;
        }
    }
}
