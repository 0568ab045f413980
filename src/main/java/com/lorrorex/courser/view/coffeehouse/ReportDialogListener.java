/*
 * Confirm-dialog callback that calls report() on the header view, reached through the owning
 * selector listener, when the user presses Ok.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class ReportDialogListener implements ConfirmDialog.ConfirmListener {
        final SelectorItemClickListener parent;

        ReportDialogListener(SelectorItemClickListener itemClickListener) {
        
            parent = itemClickListener;
        }

        public void onButtonClick(ConfirmDialog.DialogButton dialogButton) {
            // Every other button falls into the empty default and does nothing.
            switch (dialogButton) {
                case Ok:
                    parent.headerView.report();
                default:
                    break;
            }
        }
    }
