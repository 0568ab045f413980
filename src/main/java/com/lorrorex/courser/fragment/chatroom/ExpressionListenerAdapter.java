package com.lorrorex.courser.fragment.chatroom;

import android.view.KeyEvent;
import android.widget.EditText;

import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.ExpressionView;

class ExpressionListenerAdapter implements ExpressionView.ExpressionListener {
    final ChatBaseFragment fragment;

    ExpressionListenerAdapter(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public void onDeleteKey() {
        EditText edittext = fragment.inputEditText;
        // Sends DEL to whichever edit text is active: the popup one while it is shown, otherwise
        // the main input.
        AppUtils.sendKeyEvent(fragment.isPopupInputShown() ? fragment.popupEditText : edittext, KeyEvent.KEYCODE_DEL);
    }

    @Override
    public void onExpressionSelected(String s) {
        fragment.appendExpression(s);
    }
}
