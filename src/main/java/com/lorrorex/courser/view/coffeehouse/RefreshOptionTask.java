/*
 * Runnable that calls refresh on the given option view.
 */
package com.lorrorex.courser.view.coffeehouse;

class RefreshOptionTask implements Runnable {
	final PostOptionView optionView;

	RefreshOptionTask(PostOptionView view) {
		this.optionView = view;
	}

	@Override
	public void run() {
		optionView.refresh();
	}
}
