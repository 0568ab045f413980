/*
 * Opens a single-image photo browser on the avatar shown in a SystemMessageHeaderView. The image
 * is the header's avatar URL. When that URL is missing, a default avatar drawable chosen by the
 * user's sex is used instead. Global chat data is updated before the browser opens.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.text.TextUtils;
import android.view.View;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

/** 头像点击事件 **/
class AvatarClickListener implements View.OnClickListener {

	final SystemMessageHeaderView headerView;

	AvatarClickListener(SystemMessageHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		String image = null;// 图片地址
		int sex = 0;

		if (headerView.user != null) {
			if (headerView.user.getUserProfile() != null) {
				sex = headerView.user.getUserProfile().sex;
			}
			if (headerView.avatarUrl != null) {
				image = headerView.avatarUrl;
			}
		}

		if (TextUtils.isEmpty(image)) {
			image = "drawable://" + AppUtils.getDefaultAvatar(sex);
		}
		GlobalData.getInstance().setCanQuitChatroom(false);
		GlobalData.getInstance().setImageUrl(image);
		GlobalData.getInstance().setTeacherName(null);

		// 打开单张图片查看
		List<String> imageList = new ArrayList<String>();
		imageList.add(image);

		// The list holds exactly one image, and index 0 selects it as the first page shown.
		CourseNavigator.openPhotoBrowser(headerView.getContext(), imageList, null, 0);

	}

}
