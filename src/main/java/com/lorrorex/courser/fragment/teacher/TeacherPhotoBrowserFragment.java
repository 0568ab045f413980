/*
 * Full-screen photo pager with a top and bottom bar, a photo note, and edit and delete actions
 * shown only on the signed-in teacher's own album. In the teacher role, which is the default when
 * the argument is absent, it loads that teacher's album in pages of PAGE_SIZE through loadPhotos
 * and requests the next page on reaching the last loaded photo. Otherwise it shows whatever the
 * caller placed in the static photoList, starting at startPosition. onLoadSuccess attaches the
 * adapter, and onPhotoChanged then refreshes the title, note and edit button on every change. A
 * Timer task scheduled after showBars is the reference for hiding the bars on a later page change.
 */
package com.lorrorex.courser.fragment.teacher;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.contact.AlbumPhotoData;
import com.lorrorex.courser.model.contact.AlbumPhotoDataContainer;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.ImageBrowserView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 老师相册的照片浏览：左右翻页、点照片显示或隐藏上下栏（显示一会儿后翻页时自动隐藏）、看照片描述。
 * 老师自己的照片可以编辑描述、确认后删除。从讲师角色打开时（默认）自己分页加载登录老师的相册，
 * 否则浏览相册页放在photoList里的照片，从startPosition开始。
 */
public class TeacherPhotoBrowserFragment extends BaseFragment {

    /**
     * Photos per requested page; also used to work out the next page number from the count already
     * held.
     */
    private static final int PAGE_SIZE = 12;

    /**
     * Milliseconds the bars stay up before a page change may hide them.
     */
    private static final long BARS_SHOWN_TIME = 3000;

    private static final int BARS_ANIMATION_DURATION = 200;

    /** 浏览的照片；编辑描述后也改这里的 */
    public static List<AlbumPhotoData> photoList;

    /**
     * Index of the first photo to show; static so the caller can set it, and set to 0 after a
     * teacher-role first load.
     */
    static int startPosition;

    /**
     * Index of the photo currently shown, kept within photoList by every method that sets it here.
     */
    static int currentIndex;

    AlbumPhotoData currentPhoto;

    AlbumPhotoData currentPhotoItem;

    /**
     * Bitmaps keyed by photo url; always read under a lock on the map itself, and a photo can be
     * edited only once its url is present.
     */
    final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    HeadBar topBar;

    View bottomBar;

    boolean barsVisible = true;

    boolean isAnimating;

    /**
     * True while the pager is dragging or settling, meaning any state other than idle.
     */
    boolean isPaging;

    /**
     * Volatile because it is shared across threads; onPhotoChanged hides visible bars only when it
     * is true.
     */
    volatile boolean timerFinished;

    private boolean fromTeacherRole;

    /**
     * True only for a user with role 1 whose teacher_id equals the album's teacherId; it controls
     * whether edit and delete are shown.
     */
    private boolean ownAlbum;

    private int teacherId;

    /** 讲师角色：相册的总数和正在加载的页 */
    private int roleTotal;

    /**
     * Set while a page request is in flight, so onPhotoChanged does not request the same page
     * twice.
     */
    private boolean loadingMore;

    private ViewPager viewPager;

    private TextView noteView;

    private View editButton;

    /**
     * Daemon timer for hiding the bars; it is cancelled in onDestroyView, after which it cannot
     * schedule again.
     */
    private final Timer timer = new Timer(true);

    private PhotoBrowserTimerTask barsTask;

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // No list means no pages, so the pager stays empty until a load succeeds.
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AlbumPhotoData photo = photoList.get(position);
            String url = photo.photo == null ? null : photo.photo.url;
            // Size 0 is passed when the entry has no image.
            ImageBrowserView view = new ImageBrowserView(getHostActivity(), url, true, photo.photo == null ? 0 : photo.photo.size);
            view.setOnImageLoadListener(new BrowserImageListener(TeacherPhotoBrowserFragment.this));
            view.setmOnTouchListener(new BrowserTouchListener(TeacherPhotoBrowserFragment.this));
            view.loadImage(url);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which
            // removals and appended pages both rely on.
            return POSITION_NONE;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fromTeacherRole = getArguments().getBoolean("jumpfromteacherrole", true);
        UserProfile user = SignInUser.getInstance().getUserProfile();
        Teacher teacher = GlobalData.getInstance().getSelectedTeacher();
        // In the teacher role the album belongs to the signed-in teacher; otherwise it is
        // GlobalData's selected teacher, or 0 when none is selected.
        teacherId = fromTeacherRole ? SignInUser.getInstance().getTeacherId() : (teacher == null ? 0 : teacher.teacher_id);
        ownAlbum = user != null && user.role == 1 && user.teacher_id == teacherId;

        View root = inflater.inflate(R.layout.fragment_teacher_photo_browser, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.photo_browser_pager);
        viewPager.addOnPageChangeListener(new PhotoBrowserPageChangeListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                isPaging = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        topBar = (HeadBar) root.findViewById(R.id.photo_browser_top);
        topBar.setOnHeadBarClickListener(new PhotoBrowserHeadBarListener(this));
        bottomBar = root.findViewById(R.id.photo_browser_bottom);
        noteView = (TextView) root.findViewById(R.id.photo_browser_note);
        noteView.setOnClickListener(new BrowserClickListener(this));
        root.findViewById(R.id.photo_browser_left).setOnClickListener(new PhotoBrowserLeftClickListener(this));
        root.findViewById(R.id.photo_browser_right).setOnClickListener(new PhotoBrowserRightClickListener(this));
        PhotoBrowserActionClickListener actions = new PhotoBrowserActionClickListener(this);
        editButton = root.findViewById(R.id.photo_browser_edit_btn_container);
        editButton.setOnClickListener(actions);
        root.findViewById(R.id.photo_browser_delete_btn_container).setOnClickListener(actions);
        root.findViewById(R.id.photo_browser_own_actions).setVisibility(ownAlbum ? View.VISIBLE : View.GONE);

        EventBus.getDefault().register(this);
        // Clearing photoList makes loadPhotos treat page 1 as the first load; the other path uses
        // the list already prepared by the caller.
        if (fromTeacherRole) {
            photoList = null;
            loadPhotos(1);
        } else {
            onLoadSuccess();
        }
        return root;
    }

    /**
     * 描述编辑保存后（TeacherPhotoNoteActivity已改了photoList里的照片）：显示新描述
     */
    public void onEventMainThread(RefreshDataEvent event) {
        // Handled only once a photo is on screen, because onPhotoChanged reads currentPhoto.
        if (TeacherPhotoBrowserFragment.class.getSimpleName().equals(event.getEventKey()) && currentPhoto != null) {
            onPhotoChanged();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Stops pending bar hiding and cancels this fragment's requests, which were all tagged
        // with this fragment when added.
        timer.cancel();
        RequestManager.cancel(this);
        super.onDestroyView();
    }

    /**
     * 讲师角色下加载登录老师相册的一页；第一次加载失败时提示，之后的页失败时翻到最后再试
     */
    private void loadPhotos(final int page) {
        loadingMore = true;
        // 删过照片后按张数算的页可能是拿到过的页，第一页也是，所以第一次加载看photoList是否为空
        final boolean first = photoList == null;
        // The format arguments are session id, teacher id, page size and page number, in that
        // order.
        String url = String.format(ApiUrls.TEACHER_ALBUM_MORE_URL, SignInUser.getInstance().getSessionId(), teacherId, PAGE_SIZE, page);
        // The first load's failure goes to the load-failure path, and a failure on a later page
        // goes to BrowserErrorListener.
        Response.ErrorListener errorListener = first ? new PhotoBrowserLoadErrorListener(this) : new BrowserErrorListener(this);
        RequestManager.add(new GsonRequest<AlbumPhotoDataContainer>(url, AlbumPhotoDataContainer.class,
                new Response.Listener<AlbumPhotoDataContainer>() {
                    @Override
                    public void onResponse(AlbumPhotoDataContainer response) {
                        loadingMore = false;
                        if (first) {
                            if (response != null && response.isSeccuss()) {
                                // A successful first page replaces the list and total and restarts
                                // at the first photo; the success listener then handles the
                                // response either way, including failure.
                                photoList = response.photos;
                                roleTotal = response.photo_total;
                                startPosition = 0;
                            }
                            new PhotoBrowserLoadSuccessListener(TeacherPhotoBrowserFragment.this).handleResponse(response);
                        } else if (response != null && response.photos != null) {
                            // 页里已经拿到的照片不再加
                            int held = photoList.size();
                            for (AlbumPhotoData photo : response.photos) {
                                if (!photoList.contains(photo)) {
                                    photoList.add(photo);
                                }
                            }
                            // Refreshes the pages only when something was added, so a page with
                            // nothing new does not trigger onPhotoChanged or a further request.
                            if (photoList.size() > held) {
                                pagerAdapter.notifyDataSetChanged();
                                onPhotoChanged();
                            }
                        }
                    }
                }, errorListener), this);
    }

    /**
     * 照片有了：从startPosition开始显示
     */
    void onLoadSuccess() {
        // A missing or empty list goes to the failure display instead of the pager.
        if (photoList == null || photoList.isEmpty()) {
            onLoadFailed();
            return;
        }
        // Clamps a start index that is past the end of the list to the last photo.
        currentIndex = Math.min(startPosition, photoList.size() - 1);
        currentPhoto = photoList.get(currentIndex);
        currentPhotoItem = currentPhoto;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        onPhotoChanged();
        showBars();
    }

    void onLoadFailed() {
        loadingMore = false;
        topBar.setTitle("");
        noteView.setText(R.string.teacher_album_empty);
    }

    void onPhotoLoadError() {
        loadingMore = false;
    }

    /**
     * 换了照片：更新标题、描述和按钮；讲师角色下翻到最后一张时加载下一页
     */
    void onPhotoChanged() {
        currentPhotoItem = currentPhoto;
        // In the teacher role the denominator is the server total; for example the first of 12
        // loaded out of 30 reads "1/30".
        topBar.setTitle((currentIndex + 1) + "/" + (fromTeacherRole ? roleTotal : photoList.size()));
        noteView.setText(currentPhoto.note);
        synchronized (bitmapCache) {
            // The edit button is enabled only when the current photo's bitmap is already cached.
            setCurrentPhotoLoaded(currentPhoto.photo != null && bitmapCache.containsKey(currentPhoto.photo.url));
        }
        if (timerFinished && barsVisible) {
            hideBars();
        }
        // Requests the next page at the last loaded photo while more exist; for example with 12 of
        // 30 held and index 11, page 12 / 12 + 1 = 2 is requested.
        if (fromTeacherRole && !loadingMore && currentIndex == photoList.size() - 1 && roleTotal > photoList.size()) {
            loadPhotos(photoList.size() / PAGE_SIZE + 1);
        }
    }

    /**
     * 照片加载完才能编辑
     */
    void setCurrentPhotoLoaded(boolean loaded) {
        editButton.setEnabled(loaded);
    }

    /**
     * 点描述：展开或收起全文
     */
    void onActionClick() {
        // Toggles between a two-line note and an unlimited one.
        noteView.setMaxLines(noteView.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
    }

    void onLeftButtonClick() {
        if (currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex - 1);
        }
    }

    void onRightButtonClick() {
        if (photoList != null && currentIndex < photoList.size() - 1) {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    void onTouchStart() {
        // A touch cancels any pending hide, so the bars stay while the user is touching.
        if (barsTask != null) {
            barsTask.cancel();
        }
    }

    void onTouchEnd() {
        if (barsVisible) {
            startBarsTimer();
        }
    }

    private void startBarsTimer() {
        // Cancels any earlier task first, so only one hide task is pending at a time.
        onTouchStart();
        timerFinished = false;
        barsTask = new PhotoBrowserTimerTask(this);
        timer.schedule(barsTask, BARS_SHOWN_TIME);
    }

    void showBars() {
        barsVisible = true;
        animateBars(View.VISIBLE, 0, 1);
        startBarsTimer();
    }

    void hideBars() {
        barsVisible = false;
        animateBars(View.GONE, 1, 0);
    }

    private void animateBars(int visibility, float from, float to) {
        // Both bars get the same fade, and their visibility is set at once, while the animation
        // only affects how the change looks.
        for (View bar : new View[]{topBar, bottomBar}) {
            Animation animation = new AlphaAnimation(from, to);
            animation.setDuration(BARS_ANIMATION_DURATION);
            animation.setAnimationListener(new BrowserAnimationListener(this));
            bar.startAnimation(animation);
            bar.setVisibility(visibility);
        }
    }

    /**
     * On success PhotoBrowserDeleteResponseListener receives the photo, and any network error
     * shows the failure toast.
     */
    void deletePhoto(AlbumPhotoData photo) {
        String url = String.format(ApiUrls.TEACHER_ALBUM_DELETE_URL, SignInUser.getInstance().getSessionId(), photo.photo_id);
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class, new PhotoBrowserDeleteResponseListener(this, photo),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDeleteFailed();
                    }
                }), this);
    }

    /**
     * 删掉了：从列表和老师的照片数里去掉，没有照片了就返回
     */
    void onPhotoDeleted(AlbumPhotoData photo) {
        showToast(R.string.api_common_success_tip, ToastManager.TOAST_TYPE.DONE);
        // Removal relies on AlbumPhotoData's equals. The shared Teacher's counters are also
        // reduced so the album page's totals match.
        photoList.remove(photo);
        roleTotal--;
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (teacher != null) {
            teacher.photo_total--;
            if (teacher.album_photos != null) {
                teacher.album_photos.photo_total--;
            }
        }
        // Deleting the last remaining photo closes the screen.
        if (photoList.isEmpty()) {
            goBack();
            return;
        }
        // Stays at the same index unless the last photo was removed; for example deleting index 4
        // of 5 moves to index 3.
        currentIndex = Math.min(currentIndex, photoList.size() - 1);
        currentPhoto = photoList.get(currentIndex);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
        onPhotoChanged();
    }

    void onDeleteFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void goBack() {
        getHostActivity().finish();
    }
}
