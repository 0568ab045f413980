/*
 * Copies a vote option's checkbox state into the bound option's isChecked field. Changes are
 * dropped while no option is bound.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.widget.CompoundButton;

/**选项选中监听**/
class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PostOptionItemView itemView;
	
	OptionCheckedListener (PostOptionItemView optionItemView) {
		itemView = optionItemView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (itemView.option!= null) {
			itemView.option.isChecked = isChecked;
		}

	}

}
