/*
 * Coffee house message page. Two equal-width icons, comment and like, open MyCafeMessageActivity
 * on tab 1 or tab 2, and a child CafeHouseReplyCommentMsgFragment shows the list. The fragment is
 * registered on EventBus from onCreateView until onDestroyView. Red-point events post an icon
 * updater to the main handler, data events reload the list when the page is visible, and onLeave
 * marks the coffee house like messages as read.
 */
package com.lorrorex.courser.fragment.cafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.cafe.MyCafeMessageActivity;
import com.lorrorex.courser.bean.MyCafeHouseRedPointUpdateEvent;
import com.lorrorex.courser.bean.MyMsgDataUpdateEvent;
import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.model.MyNewMessageModel;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.NewMsgDBUtils;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 咖啡屋消息：评论、点赞两个图标（有未读时变红，点评论进入评论消息，点点赞进入点赞消息），下面是回复和点赞消息列表
 */
public class CafeHouseNewMessageFragment extends BaseFragment {

    /** 上图下文的图标 */
    static class IconTextView extends TextView {

        /**
         * Centring keeps the icon and the label aligned inside the weighted cell.
         */
        IconTextView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void setIconAndText(int icon, String text) {
            // The drawable goes in the top slot, so the icon sits above the text.
            setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            setText(text);
        }
    }

    IconTextView commentIcon;

    IconTextView likeIcon;

    private CafeHouseReplyCommentMsgFragment listFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cafe_house_new_message, container, false);
        LinearLayout icons = (LinearLayout) root.findViewById(R.id.cafe_message_icons);
        commentIcon = new IconTextView(hostActivity);
        commentIcon.setIconAndText(R.drawable.coffee_message_normal, "评论");
        View.OnClickListener openMessages = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both icons: the like icon opens tab 2, and anything else
                // opens tab 1.
                startActivity(new Intent(hostActivity, MyCafeMessageActivity.class)
                        .putExtra(MyCafeMessageActivity.EXTRA_TAB_INDEX, v == likeIcon ? 2 : 1));
            }
        };
        commentIcon.setOnClickListener(openMessages);
        likeIcon = new IconTextView(hostActivity);
        likeIcon.setIconAndText(R.drawable.coffee_message_good_normal, "点赞");
        likeIcon.setOnClickListener(openMessages);
        // Zero width with weight 1 splits the row equally between the two icons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        icons.addView(commentIcon, params);
        // A copy is passed so the two views do not share one LayoutParams object.
        icons.addView(likeIcon, new LinearLayout.LayoutParams(params));
        listFragment = new CafeHouseReplyCommentMsgFragment();
        // commitAllowingStateLoss lets the child be added even if the host state was already
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.cafe_message_list, listFragment).commitAllowingStateLoss();
        // Registering here pairs with the unregister in onDestroyView, so events stop once the
        // views are gone.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * onEvent may run on the posting thread, so icon updates are posted to the main handler.
     * Post-praise events go to the like icon and all other subtypes go to the comment icon.
     */
    public void onEvent(MyCafeHouseRedPointUpdateEvent event) {
        if (NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST.equals(event.subType)) {
            CourserApplication.getMainHandler().post(new CafeHouseLikeIconUpdater(this, event));
        } else {
            CourserApplication.getMainHandler().post(new CafeHouseCommentIconUpdater(this, event));
        }
    }

    /**
     * Runs on the main thread, so it can call into the list fragment directly.
     */
    public void onEventMainThread(MyMsgDataUpdateEvent event) {
        onVisibilityChanged();
    }

    public void onEvent(MyMsgRedPointUpdateEvent event) {
        // Triggers a recount of coffee house messages in MyNewMessageModel.
        MyNewMessageModel.getInstance().checkCafeHouseMessageNum();
    }

    /**
     * 页面显示或离开时调用：显示时重新读取消息
     */
    public void onVisibilityChanged() {
        // Reloads only when visible to the user and the child list's view exists; otherwise
        // loadData would have no views to fill.
        if (getUserVisibleHint() && listFragment != null && listFragment.getView() != null) {
            listFragment.loadData();
        }
    }

    /**
     * 离开消息中心：点赞消息都已看过
     */
    public void onLeave() {
        // Marks both praise subtypes, post and post comment, as read for the current user in the
        // coffee message type.
        NewMsgDBUtils.readedNewFabulousMessage(SignInUser.getInstance().getUserId(), NewMessage.MsgConstants.MESSAGE_TYPE_COFFEE,
                NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST, NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST_COMMENT);
    }
}
