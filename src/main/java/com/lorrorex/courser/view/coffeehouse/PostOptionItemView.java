/*
 * One vote option row: a checkbox with the option text and a result line with its vote count and
 * share of the total. setData can be called again on the same row, and it sets the checkbox before
 * attaching a new change listener.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.PostOption;
import com.lorrorex.ra.R;

/**
 * 投票的一个选项：可勾选，显示结果时带票数和比例
 */
public class PostOptionItemView extends FrameLayout {

    private final CheckBox checkBox;

    private final TextView resultView;

    PostOption option;

    public PostOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_option_item, this);
        checkBox = (CheckBox) findViewById(R.id.post_option_check);
        resultView = (TextView) findViewById(R.id.post_option_result);
    }

    /**
     * showResult为true时显示votes票（占total的比例），不能再勾选
     */
    public void setData(PostOption option, int votes, int total, boolean showResult, boolean checkable) {
        // option stays null while the checkbox is reset, since setChecked can fire the listener
        // left from an earlier call; it is set again once the new listener is attached.
        this.option = null;
        checkBox.setText(option.content);
        checkBox.setChecked(option.isChecked);
        // Disabled once the user has voted, as passed in by the caller.
        checkBox.setEnabled(checkable);
        checkBox.setOnCheckedChangeListener(new OptionCheckedListener(this));
        this.option = option;
        resultView.setVisibility(showResult ? View.VISIBLE : View.GONE);
        // Integer percent truncated, e.g. 1 of 3 votes gives 33; a zero total shows 0 rather than
        // dividing by zero.
        resultView.setText(getResources().getString(R.string.coffeehouse_vote_result, votes,
                total == 0 ? 0 : votes * 100 / total));
    }
}
