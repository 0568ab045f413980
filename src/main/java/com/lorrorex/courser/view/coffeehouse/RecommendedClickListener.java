/*
 * Passes a click on a recommended-teacher item to the item view's onItemClick.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**条目点击事件**/
class RecommendedClickListener implements View.OnClickListener {

	final RecommendedTeachersItemView itemView;
	
	RecommendedClickListener (RecommendedTeachersItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		itemView.onItemClick();
	}

}
