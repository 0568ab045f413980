/*
 * Delayed task that reopens the keyboard on the register fragment, which it reaches through the
 * dialog listener's request listener.
 */
package com.lorrorex.courser.fragment.user;

class RegisterClearPhoneTask implements Runnable {

    final RegisterDialogListener dialogListener;

    RegisterClearPhoneTask(RegisterDialogListener diaListener) {
        dialogListener = diaListener;
    }

    @Override
    public void run() {
        dialogListener.requestListener.fragment.showKeyboard();
    }
}
