/*
 * Holds the single in-memory report for a page: a lazily built BuryBean stamped with device and
 * app details, plus the stop, caton and drag records gathered while the page is open. Callers fill
 * a record through initStop, initCaton or initDrag and then hand it to the matching add method,
 * which appends it and drops the reference so the next init starts a fresh object. putAllList
 * links the three lists into the bean just before sending, and killData discards the whole model
 * so the next getInstance starts from scratch.
 */
package com.lorrorex.courser.business.bury;

import android.graphics.Point;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.business.bury.bean.BuryBean;
import com.lorrorex.courser.business.bury.bean.Caton;
import com.lorrorex.courser.business.bury.bean.Drag;
import com.lorrorex.courser.business.bury.bean.Stop;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BuryModel {
    private BuryBean mBuryBean;
    /**
     * Created eagerly so the first init call needs no allocation; after each add the field stays
     * null until the next init call.
     */
    private Stop mStop = new Stop();
    private Caton mCaton = new Caton();
    private Drag mDrag = new Drag();

    public static volatile BuryModel mBuryModel;

    private List<Stop> stopList;
    private List<Caton> catonList;
    private List<Drag> dragList;

    private BuryModel() {
    }

    public static BuryModel getInstance() {
        if (mBuryModel == null)
            mBuryModel = new BuryModel();
        return mBuryModel;
    }

    /**
     * Builds the bean only on first use, filling the values that stay fixed for the device and
     * app; later calls return the same object, so values written through BuryControl accumulate on
     * it.
     */
    public BuryBean getBuryBean() {
        if (mBuryBean == null) {
            mBuryBean = new BuryBean();


            Point p = DeviceUtils.getRealScreenSize(CourserApplication.getContext());
            Random random = new Random();
            // nextInt(2000) yields 0 to 1999 and is appended after the device id and current time,
            // so beans made at the same moment on one device can still differ, e.g. a draw of 42
            // adds "42" to the end.
            int randomRes = random.nextInt(2000);
            mBuryBean.setBasis_type("1");
            mBuryBean.setUnique_index(AppUtils.getAndroidDeviceId(CourserApplication.getContext()) + DateTimeUtils.getCurrentTime()
                    + randomRes);
            mBuryBean.setClient("gk");
            mBuryBean.setTel_system("Android-" + AppUtils.getMobileID());
            mBuryBean.setTel_type(AppUtils.getMobileBrand());
            mBuryBean.setTel_version(AppUtils.getMobileType());
            mBuryBean.setDevice_id(AppUtils.getAndroidDeviceId(CourserApplication.getContext()));
            mBuryBean.setManufacturers(AppUtils.getManufacturer());
            mBuryBean.setSys_version(AppUtils.getMobileVersion());
            mBuryBean.setCore_version(DeviceUtils.getKernelVersion());  //内核版本号
            // Width and height joined with an asterisk, e.g. 1080 and 1920 give "1080*1920".
            mBuryBean.setScreen_resolution(p.x + "*" + p.y);
            mBuryBean.setCpu_version(DeviceUtils.getDeviceCPU());
            mBuryBean.setMemory_capacity(DeviceUtils.getTotalRam(CourserApplication.getContext()));
            mBuryBean.setLocal_ip(DeviceUtils.getLocalIpAddress());
            mBuryBean.setGateway_ip(DeviceUtils.getIpAddress(CourserApplication.getContext()));
            mBuryBean.setDns_ip(DeviceUtils.getDNS(CourserApplication.getContext()));
            mBuryBean.setApp_name(AppUtils.getAppName(CourserApplication.getContext()));
            mBuryBean.setApp_version(AppUtils.getVersionName(CourserApplication.getContext()));

        }
        return mBuryBean;
    }

    public Stop initStop() {
        if (mStop == null)
            mStop = new Stop();
        return mStop;
    }

    public Drag initDrag() {
        if (mDrag == null)
            mDrag = new Drag();
        return mDrag;
    }

    public Caton initCaton() {
        if (mCaton == null)
            mCaton = new Caton();
        return mCaton;
    }

    public void addStop() {
        if (stopList == null)
            stopList = new ArrayList<>();
        // Nulling the field after appending makes the next initStop create a new object instead of
        // handing back the one already in the list, which would otherwise be changed in place.
        stopList.add(mStop);
        mStop = null;
    }

    public void addCaton() {
        if (catonList == null)
            catonList = new ArrayList<>();
        catonList.add(mCaton);
        mCaton = null;
    }

    public void addDrag() {
        if (dragList == null)
            dragList = new ArrayList<>();
        dragList.add(mDrag);
        mDrag = null;
    }

    public void putAllList() {
        // Passes the list references, so a list never added to stays null and Gson leaves that key
        // out of the report by default.
        mBuryBean.setStop_list(stopList);
        mBuryBean.setCaton_list(catonList);
        mBuryBean.setDrag_list(dragList);
    }

    public void killData() {
        // Clearing the static instance means the next getInstance builds a new model with no lists
        // and a new bean carrying a fresh unique_index.
        mBuryModel = null;
        mDrag = null;
        mCaton = null;
        mStop = null;
        mBuryBean = null;

    }


}
