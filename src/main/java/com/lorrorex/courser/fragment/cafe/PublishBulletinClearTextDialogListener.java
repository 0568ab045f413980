/*
 * Confirm-dialog listener that empties a PublishBulletinFragment's content text box when Ok is
 * pressed; any other button leaves the text as it is.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * 删除已编辑帖子
 */
class PublishBulletinClearTextDialogListener implements ConfirmDialog.ConfirmListener {
    final PublishBulletinFragment fragment;

    PublishBulletinClearTextDialogListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton btn) {
        switch (btn) {
            case Ok:
                fragment.contentEditText.setText("");
                break;
        }
    }
}
