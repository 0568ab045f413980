/*
 * Confirm-dialog listener for leaving the post editor: on Ok it clears the fragment's draft and
 * then finishes the host activity; any other button keeps the editor open.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * 退出发表帖子回调
 */
class PublishBulletinExitDialogListener implements ConfirmDialog.ConfirmListener {

    final PublishBulletinFragment fragment;

    PublishBulletinExitDialogListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton btn) {
        switch (btn) {
            case Ok:
                fragment.clearDraft();
                fragment.getActivity().finish();
                break;
        }
    }
}
