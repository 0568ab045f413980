/*
 * ToggleButton used as a course tag, with a fixed background and side padding and no automatic
 * on/off label. Checking can be turned off, which clears the tag and then blocks setChecked until
 * it is turned back on.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.lorrorex.ra.R;

public class TagView extends ToggleButton {

    /**
     * Gates setChecked once the view is built; when it is false the tag stays unchecked.
     */
    private boolean checkEnabled = true;
    /**
     * Java runs field initializers only after the superclass constructor, so during that
     * constructor checkEnabled is still false and this flag is still false.
     */
    private boolean initialized;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // From here on only checkEnabled decides; before this, any setChecked made by the
        // superclass constructor is allowed through.
        initialized = true;
        // With no on/off text, a toggle does not replace the tag's label.
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.label_coursedetails_introduces);
        setPadding(getResources().getDimensionPixelOffset
                (R.dimen.coursemain_tag_padding), 0, getResources().getDimensionPixelOffset
                (R.dimen.coursemain_tag_padding), 0);
    }

    public void setCheckEnable(boolean check) {
        checkEnabled = check;
        if (!checkEnabled) {
            // super.setChecked skips the override's guard; enabling again does not restore the
            // earlier checked state.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkEnabled || !initialized) {
            super.setChecked(checked);
        }
    }
}
