/*
 * Gives screens one shared entry point for filling the report bean held by BuryModel and for
 * sending it. The two sent methods write page, user and timing values into that bean.
 * startSentService then stamps the network state, links the collected stop, caton and drag lists
 * into the bean and starts BuryService, which posts the bean and clears the model. Values must be
 * written before startSentService, because the service serializes whatever the bean holds when it
 * runs.
 */
package com.lorrorex.courser.business.bury;

import android.content.Context;
import android.content.Intent;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.AppUtils;

public class BuryControl {
    private Context mContext;
    public static BuryControl buryControl = null;

    private BuryControl() {
        mContext = CourserApplication.getContext();
    }

    public static BuryControl getInstance() {
        if (buryControl == null) {
            buryControl = new BuryControl();
        }
        return buryControl;
    }

    /**
     * 记录加载完成时间
     *
     * @param loaded_time 加载完成时间
     */
    public void sentLoadedTime(String loaded_time) {
        // The first call to getBuryBean builds the bean with device details, so this value lands
        // on the same object later sent.
        BuryModel.getInstance().getBuryBean().setLoaded_time(loaded_time);
    }

    /**
     * 记录打开页面及开始播放的信息
     *
     * @param open_page_time 打开页面的时间
     * @param user_id        用户ID
     * @param target_id      目标ID
     * @param play_time      播放开始的时间
     */
    public void sentStartClick(String open_page_time, String user_id, int target_id, String play_time) {
        BuryModel.getInstance().getBuryBean().setOpen_page_time(open_page_time);
        BuryModel.getInstance().getBuryBean().setUser_id(user_id);
        // Every bean field is a String, so the int id is stored as text, e.g. 7 becomes "7".
        BuryModel.getInstance().getBuryBean().setTarget_id(String.valueOf(target_id));
        BuryModel.getInstance().getBuryBean().setPlay_time(play_time);
    }

    public void startSentService() {
        // Network state is taken at send time rather than when the bean is built, so it reflects
        // the connection at the moment of reporting.
        BuryModel.getInstance().getBuryBean().setNetwork_state(AppUtils.getNetSpeed(mContext));//传递网络标志
        // Must run before the service starts, since the service serializes the bean as it stands.
        BuryModel.getInstance().putAllList();//将各列表放入上报数据
        Intent intent = new Intent(mContext, BuryService.class);
        mContext.startService(intent);

    }

    public void releaseControl(){
        // Clearing the static makes the next getInstance() build a new controller; callers still
        // holding the old one keep using it.
        buryControl = null;
    }

}
