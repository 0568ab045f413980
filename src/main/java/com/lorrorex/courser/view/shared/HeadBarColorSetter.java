/*
 * Runnable that sets the HeadBar background to a hex color given without the leading '#', e.g.
 * "FF0000" becomes "#FF0000".
 */
package com.lorrorex.courser.view.shared;

import android.graphics.Color;

class HeadBarColorSetter implements Runnable {
    final HeadBar headBar;
    final String colorValue;

    HeadBarColorSetter(HeadBar bar, String color) {
        this.headBar = bar;
        this.colorValue = color;
    }
    
    @Override
    public void run() {
        headBar.backgroundView.setBackgroundColor(Color.parseColor("#"+colorValue));
    }
}
