package com.lorrorex.courser.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.widget.TwoTextViewWithArrowUseAttrs;
import com.lorrorex.ra.R;

/**
 * “我”页顶部的账号信息：登录后显示头像、昵称和心情，点击进个人资料；未登录时点击去登录注册
 */
public class AccountInfoFragment extends BaseFragment {

    private ImageView avatarView;

    private TwoTextViewWithArrowUseAttrs accountItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        avatarView = (ImageView) view.findViewById(R.id.account_info_avatar);
        accountItem = (TwoTextViewWithArrowUseAttrs) view.findViewById(R.id.account_info_item);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void refreshViews() {
        UserProfile profile = SignInUser.getInstance().getUserProfile();
        if (SignInUser.getInstance().isSignIn()) {
            ImageRender.getInstance().setImage(avatarView, profile.user_icon == null ? null : profile.user_icon.url,
                    AppUtils.getDefaultAvatar(profile.sex));
            accountItem.setLeftText(profile.user_name);
            accountItem.setRightText(profile.mood);
            accountItem.setViewClickCallback(new AccountInfoClickListener(this));
        } else {
            avatarView.setImageResource(AppUtils.getDefaultAvatar(0));
            accountItem.setLeftText(getString(R.string.account_info_sign_in));
            accountItem.setRightText("");
            accountItem.setViewClickCallback(new AccountInfoRegisterClickListener(this));
        }
    }
}
