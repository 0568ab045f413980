/*
 * Runnable that calls refreshViews on CustomGridViewFragment; it is posted one second after the
 * grid is set up.
 */
package com.lorrorex.courser.fragment.cafe.test;

class CustomGridRefreshTask implements Runnable {
	final CustomGridViewFragment fragment;

	CustomGridRefreshTask(CustomGridViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshViews();
	}
}
