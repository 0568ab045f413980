/*
 * Dialog cancel callback that stops any pending image display task for the header view's display
 * image view when the dialog is cancelled.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageTaskCancelListener implements DialogInterface.OnCancelListener {
        final PostHeaderView headerView;

        ImageTaskCancelListener(PostHeaderView postHeaderView) {
            headerView = postHeaderView;
        }

        public void onCancel(DialogInterface dialog) {
            // The null check keeps cancelDisplayTask from running when no image view is set.
            if (headerView.displayImageView != null) {
                ImageLoader.getInstance().cancelDisplayTask(headerView.displayImageView);
            }
        }
    }
