/*
 * Reads a distribution channel name from the installed APK and caches it in a static field. The
 * APK at the application's sourceDir is opened as a zip. The first entry whose name starts with
 * META-INF/channel is chosen, and the text after the first underscore in that name is the channel.
 */
package com.lorrorex.courser.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	/**
	 * Holds the cached result. An empty lookup is stored too but fails the isEmpty check, so the
	 * APK is scanned again on the next call.
	 */
	private static String mChannel;

	private static final String CHANNEL_KEY = "channel";

	public static String getChannel(Context context) {
		return getChannel(context, "");
	}

	/**
	 * Returns defaultChannel only when the APK has no usable channel entry.
	 */
	public static String getChannel(Context context, String defaultChannel) {
		if (!TextUtils.isEmpty(mChannel)) {
			defaultChannel = mChannel;
		}else{
			mChannel = getChannelFromApk(context, CHANNEL_KEY);
			if (!TextUtils.isEmpty(mChannel)) {
				defaultChannel = mChannel;
			}
		}
		return defaultChannel;
	}

	/**
	 * 从apk中获取渠道信息
	 * 
	 * @param channelKey META-INF 下渠道文件名的前缀
	 * @return 渠道号，找不到时为空字符串
	 */
	private static String getChannelFromApk(Context context, String channelKey) {
		// 从apk包中获取
		String channelNumber = "";
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
		String key = "META-INF/" + channelKey;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Example: META-INF/channel_abc splits into two parts and yields abc, and
		// META-INF/channel_a_b yields a_b. With no match ret stays empty, split gives one part,
		// and the result is an empty string.
		String[] split = ret.split("_");
		if(split.length >= 2){
			channelNumber = ret.substring(split[0].length()+1);
		}
		
		return channelNumber;
	}
}
