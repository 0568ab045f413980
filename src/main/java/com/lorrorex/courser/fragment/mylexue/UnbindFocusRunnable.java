package com.lorrorex.courser.fragment.mylexue;

/**
 * Delayed step of the Cancel path that reopens the soft keyboard on the bind fragment.
 */
class UnbindFocusRunnable implements Runnable {

    final UnbindConfirmListener parent;

    UnbindFocusRunnable(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.showSoftInput();
    }
}
