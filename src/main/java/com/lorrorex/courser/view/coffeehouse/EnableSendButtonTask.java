/*
 * Re-enables the send button of the input box that owns the given error listener.
 */
package com.lorrorex.courser.view.coffeehouse;

class EnableSendButtonTask implements Runnable {
	final PostInputErrorListener listener;

	EnableSendButtonTask(PostInputErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.inputBox.sendButton.setEnabled(true);
	}
}
