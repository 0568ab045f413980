/*
 * Exposes the TabBar attribute array from the generated resource class through a nested holder
 * class.
 */
package com.lorrorex.courser;

import com.lorrorex.ra.R;

/**
 * 自定义控件的属性数组
 */
public class Styleables {

    public static class TabBarStyleable {
        /** TabBar的属性，下标0为选中的标签 */
        public static final int[] TabBar = R.styleable.TabBar;
    }
}
