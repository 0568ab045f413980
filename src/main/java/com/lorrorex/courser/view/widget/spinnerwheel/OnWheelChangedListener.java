/*
 * A callback with the wheel and its previous and new index; AbstractWheel calls it only when the
 * two differ.
 */
package com.lorrorex.courser.view.widget.spinnerwheel;

/**
 * 选择轮的选中项改变
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
