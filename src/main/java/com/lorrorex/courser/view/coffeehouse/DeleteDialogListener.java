/*
 * Confirm-dialog callback that deletes the item shown by the owning selector listener's header
 * view once the user presses Ok.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class DeleteDialogListener implements ConfirmDialog.ConfirmListener {
        final SelectorItemClickListener parent;

        DeleteDialogListener(SelectorItemClickListener itemClickListener) {
            parent = itemClickListener;
        }

        @Override
		public void onButtonClick(ConfirmDialog.DialogButton dialogButton) {
            switch (dialogButton) {
                // Only Ok reaches delete(); every other button falls into the empty default and
                // does nothing.
                case Ok:
                    parent.headerView.delete();
                default:
                    break;
            }
        }
    }
