/*
 * Handles a button press on the chat room's confirm dialog. Any button marks the room as quittable
 * and finishes the host activity. Ok then navigates to the main screen on the Home menu and sets
 * the go-to-home flag. Cancel posts a ChangeMenuTypeEvent on the default EventBus and starts
 * MainActivity.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.content.Intent;

import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

class ConfirmDialogListener implements ConfirmDialog.ConfirmListener {
    final ChatroomFragment fragment;

    ConfirmDialogListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        // Without a host activity the method returns at once, so no flag is set and nothing
        // navigates.
        if(fragment.getHostActivity() == null)
            return;
        GlobalData.getInstance().setCanQuitChatroom(true);
        if(fragment.getHostActivity() != null)
            fragment.getHostActivity().finish();
        // Buttons other than Ok and Cancel do nothing beyond the flag and the finish above.
        switch(dialogbutton)
        {
            default:
                break;

            case Ok:
                CourseNavigator.navigateToMain(fragment.getHostActivity(), MenuType.Home);
                GlobalData.getInstance().setGoToHome(true);
                break;

            case Cancel:
                EventBus.getDefault().post(new ChangeMenuTypeEvent());
                Intent intent = new Intent(fragment.getHostActivity(), MainActivity.class);
                fragment.getHostActivity().startActivity(intent);
                break;
        }
    }

}
