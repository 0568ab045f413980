/*
 * Carries one report: device and app details, page, user and timing values, and the caton, drag
 * and stop record lists. Gson turns it into the JSON body that BuryService posts, using each field
 * name as its key, so renaming a field changes the report. It can also travel in a Parcel, written
 * and read in one fixed order.
 */
package com.lorrorex.courser.business.bury.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuryBean implements Parcelable {

    /**
     * Built by BuryModel from the device id, the current time and a random number from 0 to 1999.
     */
    private String unique_index; //唯一索引

    private String basis_save_type;//客户端信息入库方式
    /**
     * BuryModel sets this to "1" when the bean is created.
     */
    private String basis_type; //客户端信息分组依据
    /**
     * Stored as text; BuryControl converts its int argument with String.valueOf.
     */
    private String target_id; //信息分组依据ID
    private String discover_time;//客户端捕捉信息时间

    /**
     * BuryModel sets "gk" when the bean is created.
     */
    private String client;//客户端标识
    /**
     * Filled as "Android-" followed by AppUtils.getMobileID().
     */
    private String tel_system;//设备系统
    private String tel_type;//设备类型
    private String tel_version;//设备版本
    private String user_id;//用户ID
    private String device_id;//设备标识码

    private String manufacturers;//手机制造商
    private String sys_version;//系统版本号
    private String core_version;//内核版本号
    /**
     * Width and height joined with an asterisk, e.g. "1080*1920".
     */
    private String screen_resolution;//屏幕分辨率

    private String cpu_version;//CPU版本
    private String memory_capacity;//内存容量
    /**
     * Set by BuryControl just before each send, not when the bean is built, so it shows the
     * network at send time.
     */
    private String network_state;//接入网络状态

    private String local_ip;//本机ip地址
    private String gateway_ip;//网关ip地址
    private String dns_ip;//DNS地址
    private String app_name;//app名称
    private String app_version;//app版本号
    private String page_id;//页面ID
    private String resource_type;//资源类型
    private String resource_uri;//资源uri
    private String resource_ip;//资源ip地址
    /**
     * This and the next two timing values come from BuryControl as the caller passes them; no
     * format is checked.
     */
    private String open_page_time;//打开页面时间
    private String play_time;//打开页面点击播放时间
    private String loaded_time;//加载完成时间

    /**
     * These three lists hold BuryModel's own list objects once putAllList runs, and stay null
     * until then.
     */
    private List<Caton> caton_list;//卡顿详情
    private List<Drag> drag_list;//拖拽详情
    private List<Stop> stop_list;//暂停详情

    public String getUnique_index() {
        return unique_index;
    }

    public void setUnique_index(String unique_index) {
        this.unique_index = unique_index;
    }

    public String getBasis_save_type() {
        return basis_save_type;
    }

    public void setBasis_save_type(String basis_save_type) {
        this.basis_save_type = basis_save_type;
    }

    public String getBasis_type() {
        return basis_type;
    }

    public void setBasis_type(String basis_type) {
        this.basis_type = basis_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getDiscover_time() {
        return discover_time;
    }

    public void setDiscover_time(String discover_time) {
        this.discover_time = discover_time;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTel_system() {
        return tel_system;
    }

    public void setTel_system(String tel_system) {
        this.tel_system = tel_system;
    }

    public String getTel_type() {
        return tel_type;
    }

    public void setTel_type(String tel_type) {
        this.tel_type = tel_type;
    }

    public String getTel_version() {
        return tel_version;
    }

    public void setTel_version(String tel_version) {
        this.tel_version = tel_version;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public String getCore_version() {
        return core_version;
    }

    public void setCore_version(String core_version) {
        this.core_version = core_version;
    }

    public String getScreen_resolution() {
        return screen_resolution;
    }

    public void setScreen_resolution(String screen_resolution) {
        this.screen_resolution = screen_resolution;
    }

    public String getCpu_version() {
        return cpu_version;
    }

    public void setCpu_version(String cpu_version) {
        this.cpu_version = cpu_version;
    }

    public String getMemory_capacity() {
        return memory_capacity;
    }

    public void setMemory_capacity(String memory_capacity) {
        this.memory_capacity = memory_capacity;
    }

    public String getNetwork_state() {
        return network_state;
    }

    public void setNetwork_state(String network_state) {
        this.network_state = network_state;
    }

    public String getLocal_ip() {
        return local_ip;
    }

    public void setLocal_ip(String local_ip) {
        this.local_ip = local_ip;
    }

    public String getGateway_ip() {
        return gateway_ip;
    }

    public void setGateway_ip(String gateway_ip) {
        this.gateway_ip = gateway_ip;
    }

    public String getDns_ip() {
        return dns_ip;
    }

    public void setDns_ip(String dns_ip) {
        this.dns_ip = dns_ip;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getResource_ip() {
        return resource_ip;
    }

    public void setResource_ip(String resource_ip) {
        this.resource_ip = resource_ip;
    }

    public String getOpen_page_time() {
        return open_page_time;
    }

    public void setOpen_page_time(String open_page_time) {
        this.open_page_time = open_page_time;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getLoaded_time() {
        return loaded_time;
    }

    public void setLoaded_time(String loaded_time) {
        this.loaded_time = loaded_time;
    }

    public List<Caton> getCaton_list() {
        return caton_list;
    }

    /**
     * Stores the reference without copying, so records added to the list afterwards also appear in
     * the bean.
     */
    public void setCaton_list(List<Caton> caton_list) {
        this.caton_list = caton_list;
    }

    public List<Drag> getDrag_list() {
        return drag_list;
    }

    public void setDrag_list(List<Drag> drag_list) {
        this.drag_list = drag_list;
    }

    public List<Stop> getStop_list() {
        return stop_list;
    }

    public void setStop_list(List<Stop> stop_list) {
        this.stop_list = stop_list;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the 30 strings, then the three lists; the Parcel constructor reads them back in
     * exactly this order, so adding or moving a field needs the same change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.unique_index);
        dest.writeString(this.basis_save_type);
        dest.writeString(this.basis_type);
        dest.writeString(this.target_id);
        dest.writeString(this.discover_time);
        dest.writeString(this.client);
        dest.writeString(this.tel_system);
        dest.writeString(this.tel_type);
        dest.writeString(this.tel_version);
        dest.writeString(this.user_id);
        dest.writeString(this.device_id);
        dest.writeString(this.manufacturers);
        dest.writeString(this.sys_version);
        dest.writeString(this.core_version);
        dest.writeString(this.screen_resolution);
        dest.writeString(this.cpu_version);
        dest.writeString(this.memory_capacity);
        dest.writeString(this.network_state);
        dest.writeString(this.local_ip);
        dest.writeString(this.gateway_ip);
        dest.writeString(this.dns_ip);
        dest.writeString(this.app_name);
        dest.writeString(this.app_version);
        dest.writeString(this.page_id);
        dest.writeString(this.resource_type);
        dest.writeString(this.resource_uri);
        dest.writeString(this.resource_ip);
        dest.writeString(this.open_page_time);
        dest.writeString(this.play_time);
        dest.writeString(this.loaded_time);
        // writeList stores each element with its type so readList can rebuild it with the matching
        // class loader.
        dest.writeList(this.caton_list);
        dest.writeList(this.drag_list);
        dest.writeList(this.stop_list);
    }

    /**
     * Used by BuryModel; every field starts null until set.
     */
    public BuryBean() {
    }

    /**
     * Reads values in the order writeToParcel wrote them; any mismatch would shift every later
     * field.
     */
    protected BuryBean(Parcel in) {
        this.unique_index = in.readString();
        this.basis_save_type = in.readString();
        this.basis_type = in.readString();
        this.target_id = in.readString();
        this.discover_time = in.readString();
        this.client = in.readString();
        this.tel_system = in.readString();
        this.tel_type = in.readString();
        this.tel_version = in.readString();
        this.user_id = in.readString();
        this.device_id = in.readString();
        this.manufacturers = in.readString();
        this.sys_version = in.readString();
        this.core_version = in.readString();
        this.screen_resolution = in.readString();
        this.cpu_version = in.readString();
        this.memory_capacity = in.readString();
        this.network_state = in.readString();
        this.local_ip = in.readString();
        this.gateway_ip = in.readString();
        this.dns_ip = in.readString();
        this.app_name = in.readString();
        this.app_version = in.readString();
        this.page_id = in.readString();
        this.resource_type = in.readString();
        this.resource_uri = in.readString();
        this.resource_ip = in.readString();
        this.open_page_time = in.readString();
        this.play_time = in.readString();
        this.loaded_time = in.readString();
        // A new list is created first because readList adds into an existing list rather than
        // returning one.
        this.caton_list = new ArrayList<>();
        in.readList(this.caton_list, Caton.class.getClassLoader());
        this.drag_list = new ArrayList<>();
        in.readList(this.drag_list, Drag.class.getClassLoader());
        this.stop_list = new ArrayList<>();
        in.readList(this.stop_list, Stop.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a BuryBean from a Parcel through the protected constructor and size
     * typed arrays.
     */
    public static final Parcelable.Creator<BuryBean> CREATOR = new Parcelable.Creator<BuryBean>() {
        @Override
        public BuryBean createFromParcel(Parcel source) {
            return new BuryBean(source);
        }

        @Override
        public BuryBean[] newArray(int size) {
            return new BuryBean[size];
        }
    };
}
