/*
 * Sets up the "Me" page: menu items whose key is stored in their view tag, three items handled by
 * id, and an account row that changes with the sign-in state. A single click listener sends the
 * download and cache items to CourseNavigator and every other item to SchemeFactory with the key
 * from its tag. refreshViews runs on each onResume and reads SignInUser to choose between the
 * profile display and a sign-in prompt, and to show the teacher section only for role 1.
 */
package com.lorrorex.courser.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.GlobalSchemeVariable;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.TwoTextViewWithArrowUseAttrs;
import com.lorrorex.ra.R;

/**
 * “我”页顶部的账号信息：登录后显示头像、昵称和心情，点击进个人资料；未登录时点击去登录注册。
 * 下面是“我”的菜单：学习计划、邀请、反馈、备考故事按入口地址打开，还有下载和缓存设置；
 * 老师（讲师角色）还有自己的粉丝和助教、课程、相册
 */
public class AccountInfoFragment extends BaseFragment {

    /**
     * FORWARD_MENU_IDS and FORWARD_MENU_KEYS are parallel arrays: index i pairs a view id with its
     * entry key, for example index 0 pairs the learning-plan item with ENTRY_KEY_LEARNING_PLAN.
     * Both must keep the same length and order.
     */
    private static final int[] FORWARD_MENU_IDS = {R.id.account_menu_learning_plan, R.id.account_menu_invite,
            R.id.account_menu_feedback, R.id.account_menu_story, R.id.account_menu_teacher_fans,
            R.id.account_menu_teacher_courses, R.id.account_menu_teacher_album};

    private static final String[] FORWARD_MENU_KEYS = {GlobalSchemeVariable.ENTRY_KEY_LEARNING_PLAN,
            GlobalSchemeVariable.ENTRY_KEY_SHARE, GlobalSchemeVariable.ENTRY_KEY_FEEDBACK, GlobalSchemeVariable.ENTRY_KEY_MYSTORY,
            GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_FANS, GlobalSchemeVariable.ENTRY_KEY_TEACHER_VIDEO_LIST,
            GlobalSchemeVariable.ENTRY_KEY_TEACHER_DETAIL_PHOTO};

    private ImageView avatarView;

    private TwoTextViewWithArrowUseAttrs accountItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        avatarView = (ImageView) view.findViewById(R.id.account_info_avatar);
        accountItem = (TwoTextViewWithArrowUseAttrs) view.findViewById(R.id.account_info_item);
        for (int i = 0; i < FORWARD_MENU_IDS.length; i++) {
            View item = view.findViewById(FORWARD_MENU_IDS[i]);
            // The tag is how the shared listener later finds the entry key for this item.
            item.setTag(FORWARD_MENU_KEYS[i]);
            item.setOnClickListener(menuClickListener);
        }
        // These three items carry no tag, so the listener must pick them out by id before reading
        // any tag.
        view.findViewById(R.id.account_menu_downloads).setOnClickListener(menuClickListener);
        view.findViewById(R.id.account_menu_downloading).setOnClickListener(menuClickListener);
        view.findViewById(R.id.account_menu_cache_setting).setOnClickListener(menuClickListener);
        return view;
    }

    /**
     * Field initializers run during construction, long before onCreateView, so this listener is
     * already set when the loop above uses it.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.account_menu_downloads) {
                CourseNavigator.openDownloads(getActivity());
            } else if (v.getId() == R.id.account_menu_downloading) {
                CourseNavigator.openDownloading(getActivity());
            } else if (v.getId() == R.id.account_menu_cache_setting) {
                CourseNavigator.openCacheSetting(getActivity());
            } else {
                // Any other clicked view must carry a String tag, which becomes the forward value
                // passed to SchemeFactory.
                EntryItem item = new EntryItem();
                item.setForward((String) v.getTag());
                SchemeFactory.startByForward(getActivity(), item);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up sign-in or profile changes made on other screens.
        refreshViews();
    }

    @Override
    protected void refreshViews() {
        UserProfile profile = SignInUser.getInstance().getUserProfile();
        // getView() is non-null only after onCreateView. The teacher section shows only for a
        // profile with role 1 and is hidden when there is no profile.
        getView().findViewById(R.id.account_menu_teacher).setVisibility(
                profile != null && profile.role == 1 ? View.VISIBLE : View.GONE);
        if (SignInUser.getInstance().isSignIn()) {
            // This branch assumes isSignIn() means getUserProfile() is non-null. A missing icon
            // passes a null URL, so the default avatar for the profile's sex is used.
            ImageRender.getInstance().setImage(avatarView, profile.user_icon == null ? null : profile.user_icon.url,
                    AppUtils.getDefaultAvatar(profile.sex));
            accountItem.setLeftText(profile.user_name);
            accountItem.setRightText(profile.mood);
            accountItem.setViewClickCallback(new AccountInfoClickListener(this));
        } else {
            // The signed-out avatar uses getDefaultAvatar with 0 instead of a profile value.
            avatarView.setImageResource(AppUtils.getDefaultAvatar(0));
            accountItem.setLeftText(getString(R.string.account_info_sign_in));
            // The mood text is cleared so a previous user's mood does not stay on screen.
            accountItem.setRightText("");
            accountItem.setViewClickCallback(new AccountInfoRegisterClickListener(this));
        }
    }
}
