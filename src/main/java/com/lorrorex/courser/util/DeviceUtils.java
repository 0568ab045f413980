package com.lorrorex.courser.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 外部存储剩余空间（字节）
     */
    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static String getDeviceCPU() {
        return Build.HARDWARE + " " + Build.SUPPORTED_ABIS[0];
    }


    /**
     * WLAN的DNS地址
     */
    public static String getDNS(Context context) {
        DhcpInfo info = getDhcpInfo(context);
        return info == null ? "" : Formatter.formatIpAddress(info.dns1);
    }

    /**
     * WLAN的网关地址
     */
    public static String getIpAddress(Context context) {
        DhcpInfo info = getDhcpInfo(context);
        return info == null ? "" : Formatter.formatIpAddress(info.gateway);
    }

    private static DhcpInfo getDhcpInfo(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
    }

    public static String getKernelVersion() {
        return System.getProperty("os.version");
    }

    /**
     * 本机第一个非回环的IPv4地址
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }





    /**
     * 屏幕实际分辨率（包含导航栏）
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * 总内存，如 "2.00 GB"
     */
    public static String getTotalRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.totalMem);
    }
}
