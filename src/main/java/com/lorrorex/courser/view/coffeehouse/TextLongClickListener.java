/*
 * On a long press, opens a copy dialog holding the body text view's current text. It returns true
 * so the long press is consumed.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.util.DialogUtils;

/**复制点击**/
class TextLongClickListener implements View.OnLongClickListener {

	final PostBodyView bodyView;
	
	TextLongClickListener(PostBodyView view) {
		this.bodyView = view;
	}
	
	@Override
	public boolean onLongClick(View v) {
		DialogUtils.dialogTextCopy(bodyView.getContext(), bodyView.textView.getText().toString());
		return true;
	}

}
