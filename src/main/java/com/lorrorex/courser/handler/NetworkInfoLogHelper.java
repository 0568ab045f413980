/*
 * Singleton that gathers device and user details for request headers and diagnostic logs.
 * buildHeaders returns a map of device id, OS name and version, maker, model and displayed user
 * id. buildLogBody writes the same fields after a tab-joined timestamp, user id and DIAG type,
 * inside a one-element JSON array. refresh reads Wi-Fi DHCP and connection info once through the
 * application context, then formats the addresses on that call and each later one.
 */
package com.lorrorex.courser.handler;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.MyLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络信息及日志内容
 */
public class NetworkInfoLogHelper {

    /**
     * These Wi-Fi fields stay null until the first loadNetworkInfo call fills them.
     */
    private WifiManager wifiManager;
    private DhcpInfo dhcpInfo;
    private WifiInfo wifiInfo;
    /**
     * Guards the one-time lookup, so later refreshes reuse the first DhcpInfo and WifiInfo.
     */
    private boolean initialized = false;
    private Context context;
    /**
     * The API host with a trailing slash; public and mutable.
     */
    public static String serverUrl = ApiUrls.HOST + "/";
    private static NetworkInfoLogHelper instance = null;


    private NetworkInfoLogHelper() {
    }

    /**
     * Created on first call and then reused.
     */
    public static NetworkInfoLogHelper getInstance() {
        if (instance == null) {
            instance = new NetworkInfoLogHelper();
        }
        return instance;
    }

    /**
     * The application context must be available before the first call, because the Wi-Fi service
     * is looked up from it.
     */
    private void loadNetworkInfo() {
        if (!initialized) {
            initialized = true;
            context = CourserApplication.getContext();
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            dhcpInfo = wifiManager.getDhcpInfo();
            wifiInfo = wifiManager.getConnectionInfo();
        }
        buildNetworkInfoText();
    }

    private void buildNetworkInfoText() {
        new StringBuilder().append("网络信息：")
                .append("\nipAddress：" + formatIpAddress(dhcpInfo.ipAddress))
                .append("\nnetmask：" + formatIpAddress(dhcpInfo.netmask))
                .append("\ngateway：" + formatIpAddress(dhcpInfo.gateway))
                .append("\nserverAddress：" + formatIpAddress(dhcpInfo.serverAddress))
                .append("\ndns1：" + formatIpAddress(dhcpInfo.dns1))
                .append("\ndns2：" + formatIpAddress(dhcpInfo.dns2))
                .append("\n")
                .append("Wifi信息：")
                .append("\nIpAddress：" + formatIpAddress(wifiInfo.getIpAddress()))
                .append("\nMacAddress：" + wifiInfo.getMacAddress());
    }

    /**
     * 将低位在前的整型IP转为点分十进制字符串
     */
    private String formatIpAddress(int ip) {
    	StringBuilder str = new StringBuilder();
    	str.append(ip & 0xFF).append(".").append(ip >> 8 & 0xFF).append(".").append(ip >> 16 & 0xFF).append(".").append(ip >> 24 & 0xFF);
        return str.toString();
    }

    public Map<String, String> buildHeaders() {
        // Header keys: did, os, osversion, manufacturer, model, lexueid. The map is also logged as
        // JSON.
        Map<String, String> bodyKv = new HashMap<String, String>();
        String did = AppUtils.getAndroidDeviceId(CourserApplication.getContext());
        bodyKv.put("did", did);
        bodyKv.put("os", "Android");
        bodyKv.put("osversion", AppUtils.getMobileVersion());
        bodyKv.put("manufacturer", AppUtils.getManufacturer());
        bodyKv.put("model", AppUtils.getMobileType());
        bodyKv.put("lexueid", SignInUser.getInstance().getDisplayUid());
        MyLogger.d("NetworkInfoLogHelper", "headerStr = " + new Gson().toJson(bodyKv));
        return bodyKv;
    }

    public String buildLogBody() {

        Map<String, String> bodyKv = new HashMap<String, String>();
        Map<String, String> clientDetailKv = new HashMap<String, String>();
        clientDetailKv.put("did", AppUtils.getAndroidDeviceId(CourserApplication.getContext()));
        clientDetailKv.put("os", "Android");
        clientDetailKv.put("osversion", AppUtils.getMobileVersion());
        clientDetailKv.put("manufacturer", AppUtils.getManufacturer());
        clientDetailKv.put("model", AppUtils.getMobileType());
        clientDetailKv.put("lexueid", SignInUser.getInstance().getDisplayUid());
        String clientDetailKeyValue = "";
        String logType = "DIAG";
        String body = "";
        // Timestamp to the second in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        body += sdf.format(Calendar.getInstance().getTime());
        body += "\t";
        body += SignInUser.getInstance().getDisplayUid();
        body += "\t";
        body += logType;
        body += "\t";

        for (Map.Entry<String, String> entry : clientDetailKv.entrySet()) {
            clientDetailKeyValue += entry.getKey() + ":" + entry.getValue();
            clientDetailKeyValue += ",";
        }
        // The client fields are appended as JSON; a HashMap gives no fixed key order.
        body += new Gson().toJson(clientDetailKv);

        bodyKv.put("body", body);

        // The result has the shape [{"body": ...}]. If put fails, the stack trace is printed and
        // the array stays empty.
        org.json.JSONArray ja = new org.json.JSONArray();
        JSONObject jo = new JSONObject();
        try {
            jo.put("body", body);
            ja.put(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ja.toString();
    }

    public void refresh() {
        loadNetworkInfo();
    }


}
