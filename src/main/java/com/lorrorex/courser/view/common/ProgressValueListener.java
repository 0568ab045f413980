/*
 * A callback that reports an integer progress value whenever it changes.
 */
package com.lorrorex.courser.view.common;

public interface ProgressValueListener {

    void onValueChanged(int progress);
}
