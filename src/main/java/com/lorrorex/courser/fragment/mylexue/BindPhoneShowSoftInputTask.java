/*
 * Runnable posted on the main handler after the number field is cleared; when it runs, it asks the
 * bind-phone fragment to show the soft keyboard.
 */
package com.lorrorex.courser.fragment.mylexue;

class BindPhoneShowSoftInputTask implements Runnable {

    final BindPhoneRegisteredDialogListener parent;

    BindPhoneShowSoftInputTask(BindPhoneRegisteredDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.showSoftInput();
    }
}
