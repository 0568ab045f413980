/*
 * Connects the expression picker to the chat fragment. Selected expressions are appended through
 * the fragment, and the delete key sends KEYCODE_DEL to whichever input field is active.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.KeyEvent;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.ExpressionView;

class ExpressionListenerAdapter implements ExpressionView.ExpressionListener {
    final ChatBaseFragment fragment;

    ExpressionListenerAdapter(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public void onDeleteKey() {
        // The popup field is targeted while the popup input is shown, otherwise the main input
        // field.
        AppUtils.sendKeyEvent(fragment.isPopupInputShown() ? fragment.popupEditText : fragment.inputEditText, KeyEvent.KEYCODE_DEL);
    }

    @Override
    public void onExpressionSelected(String expression) {
        fragment.appendExpression(expression);
    }
}
