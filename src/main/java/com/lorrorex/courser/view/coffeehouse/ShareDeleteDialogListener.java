/*
 * Confirm-dialog callback for deletes started from the share menu; pressing Ok calls delete() on
 * the header view reached through the share menu listener, and other buttons do nothing.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class ShareDeleteDialogListener implements ConfirmDialog.ConfirmListener {
        final ShareMenuClickListener parent;

        ShareDeleteDialogListener(ShareMenuClickListener shareMenuClickListener) {
        
            parent = shareMenuClickListener;
        }

        @Override
        public void onButtonClick(ConfirmDialog.DialogButton dialogButton) {
            switch(dialogButton) {
                case Ok:
                    parent.headerView.delete();
                default:
                    break;
            }
        }
    }
