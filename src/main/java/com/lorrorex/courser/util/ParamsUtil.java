/*
 * sp is converted with scaledDensity, which includes the user's font-size setting, and the float
 * result is not rounded; byteToM divides by 1024 twice and formats the result to two decimals.
 */
package com.lorrorex.courser.util;

import com.lorrorex.courser.CourserApplication;

import java.util.Locale;

/**
 * 尺寸和文件大小的换算
 */
public class ParamsUtil {

    public static float spToPx(int sp) {
        // For example, 14 sp at a scaled density of 3.0 gives 42.0.
        return sp * CourserApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 字节数换算成兆，保留两位小数，如1572864为"1.50"
     */
    public static String byteToM(long bytes) {
        // Locale.US makes the decimal separator always '.', whatever the device locale is.
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024f);
    }
}
