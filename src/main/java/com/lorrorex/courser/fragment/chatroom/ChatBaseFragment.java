/*
 * Runs the chat input area: the input bar, a bottom container holding either the expression panel
 * or the function panel, and a popup edit text used in full screen. initInputViews must be called
 * with the root view before anything else, because it assigns every field the other methods use.
 * togglePanel switches between a panel and the soft keyboard, and appendExpression inserts into
 * whichever edit text is showing. Subclasses supply onPopupInputTouched.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.view.widget.ChatInputBar;
import com.lorrorex.courser.view.widget.ExpressionView;
import com.lorrorex.ra.R;

/**
 * 聊天界面的输入部分：输入栏、其下的表情面板和功能面板，全屏时的浮动输入框
 */
public abstract class ChatBaseFragment extends BaseFragment {

    ChatInputBar inputBar;

    EditText inputEditText;

    EditText popupEditText;

    /** 表情面板和功能面板的容器 */
    View bottomPanel;

    ExpressionView expressionPanel;

    View functionPanel;

    InputMethodManager inputMethodManager;

    final Runnable showPanelRunnable = new ShowPanelTask(this);

    void initInputViews(View root) {
        inputMethodManager = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputBar = (ChatInputBar) root.findViewById(R.id.chatroom_input_bar);
        inputEditText = (EditText) root.findViewById(R.id.chatroom_input);
        popupEditText = (EditText) root.findViewById(R.id.chatroom_fullscreen_input);
        bottomPanel = root.findViewById(R.id.chatroom_bottom_panel);
        expressionPanel = (ExpressionView) root.findViewById(R.id.chatroom_expression_panel);
        functionPanel = root.findViewById(R.id.chatroom_function_panel);
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        popupEditText.setOnEditorActionListener(new ChatEditorActionListener(this));
        bottomPanel.setOnTouchListener(new BottomPanelTouchListener(this));
        expressionPanel.setExpressionListener(new ExpressionListenerAdapter(this));
        // The expression button selects the expression panel, and every other button wired here
        // selects the function panel.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(v.getId() == R.id.chatroom_expression ? expressionPanel : functionPanel);
            }
        };
        root.findViewById(R.id.chatroom_expression).setOnClickListener(toggle);
        root.findViewById(R.id.chatroom_more).setOnClickListener(toggle);
    }

    /**
     * 打开表情或功能面板；打开着的再点一次就收起，回到键盘
     */
    void togglePanel(View panel) {
        // A panel counts as open only if both the container and that panel are visible. With the
        // expression panel open, tapping "more" gives false, so the container stays up and the
        // function panel replaces it.
        boolean open = bottomPanel.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE;
        expressionPanel.setVisibility(View.GONE);
        functionPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(open ? View.GONE : View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        // Expression mode is set only when the expression panel is being opened; closing any panel
        // returns to text mode.
        inputBar.setMode(!open && panel == expressionPanel ? ChatInputBar.MODE_EXPRESSION : ChatInputBar.MODE_TEXT);
        // Closing a panel gives focus and the keyboard back to the input; opening one hides the
        // keyboard.
        if (open) {
            inputEditText.requestFocus();
            inputMethodManager.showSoftInput(inputEditText, 0);
        } else {
            hideKeyboard();
        }
    }

    /**
     * 表情面板里选的表情插到光标处（面板里的表情不受输入框的表情过滤）
     */
    void appendExpression(String expression) {
        EditText target = isPopupInputShown() ? popupEditText : inputEditText;
        InputFilter[] filters = target.getFilters();
        // Filters are removed for the insert and then restored, so the panel's expression is not
        // rejected by the input's own filters. max(0, …) turns a selection start of -1 into an
        // insert at the beginning.
        target.setFilters(new InputFilter[0]);
        target.getText().insert(Math.max(0, target.getSelectionStart()), expression);
        target.setFilters(filters);
    }

    void hideKeyboard() {
        // The main input's window token is used whichever edit text has focus.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    boolean isPopupInputShown() {
        // isShown is true only when the view and all its ancestors are visible and attached.
        return popupEditText.isShown();
    }

    /** 全屏时的浮动输入框被按下 */
    abstract void onPopupInputTouched();
}
