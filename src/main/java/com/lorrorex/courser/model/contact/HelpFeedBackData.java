/*
 * Collects the key-value parameters of a feedback submission. The constructor fills mMap once with
 * device and app details. Callers add form fields with putSingleParame or putAllParame and read
 * everything through getMap. clearValue then drops the single-added keys, so the shared instance
 * from getInstance can be reused while device entries stay.
 */
package com.lorrorex.courser.model.contact;

import android.content.Context;
import android.graphics.Point;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <反馈信息实体类>
 *
 */
public class HelpFeedBackData {
    /**
     * Keys for caller-supplied form fields. getData does not fill these.
     */
    public static String SID = "sid";
    public static String UNIQUE_INDEX = "unique_index";
    public static String BASIS_TYPE = "basis_type";
    public static String BASIS_TAG_IDS = "basis_tag_ids";
    public static String CONTENT_LIST = "content_list";
    public static String DETAIL = "detail";
    public static String TARGET_ID = "target_id";
    public static String TARGET_NAME = "target_name";
    public static String MOBILE = "mobile";
    public static String QQ = "qq";
    public static String IMAGE = "image";
    public static String USER_ID = "user_id";
    public static String DISCOVER_TIME = "discover_time";
    /**
     * Keys under which getData stores device and app details.
     */
    private final String BASIS_SAVE_TYPE = "basis_save_type";
    private final String CLIENT = "client";
    private final String TEL_SYSTEM = "tel_system";
    private final String TEL_TYPE = "tel_type";//设备品牌
    private final String TEL_VERSION = "tel_version";//设备型号
    private final String DEVICE_ID = "device_id";//设备ID
    private final String MANUFACTURERS = "manufacturers";//生产厂商
    private final String SYS_VERSION = "sys_version";//操作系统版本号
    private final String CORE_VERSION = "core_version";//手机内核
    private final String SCREEN_RESOLUTION = "screen_resolution";//分辨率
    private final String CPU_VERSION = "cpu_version";//处理器参数
    private final String MEMORY_CAPACITY = "memory_capacity";//RAM
    private final String NETWORK_STATE = "network_state";//网络类型
    private final String LOCAL_IP = "local_ip";//IP地址
    private final String GATEWAY_IP = "gateway_ip";//网关
    private final String DNS_IP = "dns_ip";//DNS地址
    private final String APP_NAME = "app_name";//应用名称
    private final String APP_VERSION = "app_version";
    private final String PAGE_ID = "page_id";
    private final String RESOURCE_TYPE = "resource_type";
    private final String RESOURCE_URI = "resource_uri";
    private final String RESOURCE_IP = "resource_ip";
    private final String EXPANSION = "expansion";//备用字段
    /**
     * Parameters of the submission: device entries last for the object's life, while form entries
     * come and go.
     */
    HashMap<String, String> mMap = null;
    /**
     * Records keys added through putSingleParame so clearValue knows what to drop. putAllParame
     * does not record its keys.
     */
    private List<String> saveKEY = null;
    private static HelpFeedBackData instance;
    private Context mContext;

    /**
     * Takes the application context, so no caller context is needed. getData runs only here, so
     * device values are captured once and never refreshed.
     */
    public HelpFeedBackData() {
        mMap = new HashMap<String, String>();
        saveKEY = new ArrayList<String>();
        this.mContext = CourserApplication.getContext();
        getData();
    }

    /**
     * Creates the instance on first call and returns the same one afterwards. The public
     * constructor still allows separate instances.
     */
    public final static HelpFeedBackData getInstance() {
        if (instance == null) {
            instance = new HelpFeedBackData();
        }
        return instance;

    }

    /**
     * 添加所有键值对
     */
    public void putAllParame(HashMap<String, String> mMap) {
        // Keys copied here are not recorded, so clearValue leaves them in place, and a key with
        // the same name as a device key overwrites that entry.
        this.mMap.putAll(mMap);
    }

    /**
     * 添加单个键值对，并记录该键以便清除
     */
    public void putSingleParame(String key, String value) {
        mMap.put(key, value);
        saveKEY.add(key);
    }

    /**
     * 置空所有添加的键值
     */
    public void clearValue() {
        // Removes every key recorded by putSingleParame. Device entries survive unless a form key
        // shares their name.
        for (int i = 0; i < saveKEY.size(); i++) {
            mMap.remove(saveKEY.get(i));

        }
    }


    public HashMap<String, String> getMap() {
        return mMap;
    }

    /**
     * 获取本机基本信息
     */
    private void getData() {
        // The resolution is stored as x*y; for example, x 1080 and y 1920 give 1080*1920.
        Point point = DeviceUtils.getRealScreenSize(mContext);
        mMap.put(BASIS_SAVE_TYPE, "0");
        mMap.put(CLIENT, "gk");
        mMap.put(TEL_SYSTEM, "Android-" + AppUtils.getMobileID());
        mMap.put(TEL_TYPE, AppUtils.getMobileBrand());
        mMap.put(TEL_VERSION, AppUtils.getMobileType());
        mMap.put(DEVICE_ID, AppUtils.getAndroidDeviceId(mContext));
        mMap.put(MANUFACTURERS, AppUtils.getManufacturer());
        mMap.put(SYS_VERSION, AppUtils.getMobileVersion());
        mMap.put(CORE_VERSION, DeviceUtils.getKernelVersion());
        mMap.put(SCREEN_RESOLUTION, point.x + "*" + point.y);
        mMap.put(CPU_VERSION, DeviceUtils.getDeviceCPU());
        mMap.put(MEMORY_CAPACITY, DeviceUtils.getTotalRam(mContext));
        mMap.put(LOCAL_IP, DeviceUtils.getLocalIpAddress());
        mMap.put(GATEWAY_IP, DeviceUtils.getIpAddress(mContext));
        mMap.put(DNS_IP, DeviceUtils.getDNS(mContext));
        mMap.put(APP_NAME, AppUtils.getAppName(mContext));
        mMap.put(APP_VERSION, AppUtils.getVersionName(mContext));

    }

}
