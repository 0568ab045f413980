/*
 * Editor action listener for the post input box that submits the post when the keyboard's Done
 * action fires.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 创建发表帖子输入框监听
 */
class PublishBulletinEditorActionListener  implements TextView.OnEditorActionListener{

    final PublishBulletinFragment fragment;

    PublishBulletinEditorActionListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                fragment.submitPost();
                consumed = true;
                break;
        }
        // Returning true only for Done marks that action as handled; any other action returns
        // false and gets the default handling.
        return consumed;
    }
}
