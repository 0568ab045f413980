/*
 * Runnable that calls the fragment's runDelayedTask each time it is run.
 */
package com.lorrorex.courser.fragment.user;

class LoginDelayedTask implements Runnable {

    final LoginFragment fragment;

    LoginDelayedTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.runDelayedTask();
    }
}
