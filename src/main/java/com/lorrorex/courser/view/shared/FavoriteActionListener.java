/*
 * Handles the favorite button of an ActionBar by flipping the collect flag on the bar's own
 * videoInfo. It then logs an analytics event, posts an add or remove event on the EventBus
 * addressed to MyFocusCourserFragment's simple name, and shows a centered toast.
 */
package com.lorrorex.courser.view.shared;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.AddDataEvent;
import com.lorrorex.courser.bean.RemoveDataEvent;
import com.lorrorex.courser.fragment.mylexue.MyFocusCourserFragment;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

class FavoriteActionListener implements ActionBarItem.ActionBarItemCallback {
    final ActionBar bar;

    FavoriteActionListener(ActionBar actionBar) {
        this.bar = actionBar;
    }

    @Override
    public void onShareClick() {
        
    }

    @Override
    public void onCollectClick() {
        // With no video loaded, the click is ignored: no flag change, no event and no toast.
        if(bar.videoInfo != null) {
            bar.videoInfo.collect = !bar.videoInfo.collect;
            if(bar.videoInfo.collect) {
                CourserApplication.getAnalytics().onEvent("VideoCollect");
                // Adding sends the whole videoInfo, while removing below sends only its video_id.
                EventBus.getDefault().post(AddDataEvent.build(MyFocusCourserFragment.class.getSimpleName(), bar.videoInfo));
            } else {
                CourserApplication.getAnalytics().onEvent("AbandonVideoCollect");
                EventBus.getDefault().post(RemoveDataEvent.build(MyFocusCourserFragment.class.getSimpleName(), bar.videoInfo.video_id));
            }
            
            ToastManager.getInstance().showToastCenter(bar.getContext(), bar.videoInfo.collect ? R.string.course_main_dialog_favor_success : R.string.course_main_dialog_unfavor_success, ToastManager.TOAST_TYPE.DONE);
        }
    }

    @Override
    public void onDownloadClick() {
        
    }
}
