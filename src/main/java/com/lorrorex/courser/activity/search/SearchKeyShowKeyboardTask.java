/*
 * Runnable for the key fragment. When the fragment has an activity whose window soft input mode is
 * not the hidden state, it focuses the search edit and calls hideSoftInputFromWindow with the
 * edit's window token. Any exception along the way is swallowed.
 */
package com.lorrorex.courser.activity.search;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class SearchKeyShowKeyboardTask implements Runnable {
    final SearchKeyFragment fragment;

    SearchKeyShowKeyboardTask(SearchKeyFragment p_fragment) {
        this.fragment = p_fragment;
    }

    public void run() {
        try {
            // getActivity returns null once the fragment is detached, and in that case the task
            // does nothing.
            if (fragment.getActivity() != null && fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                fragment.searchEdit.requestFocus();
                imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            /* Do nothing */
        }
    }
}
