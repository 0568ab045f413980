/*
 * Click handler for the share menu: the first item shares, the second asks for confirmation before
 * deleting, and the share item calls toggleTop() on the header view.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.ra.R;

class ShareMenuClickListener implements View.OnClickListener {
        final PostHeaderView headerView;
        
        ShareMenuClickListener(PostHeaderView postHeaderView) { 
            headerView = postHeaderView;
        }

        @Override
		public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_custom_selector_first:
                    headerView.share();
                    break;
                case R.id.view_custom_selector_second:
                    CourserApplication.getAnalytics().onEvent("DeleteContent");

                    // Same choice as the selector menu: a post with no comment gets the post text,
                    // else a null post message the comment text, any other case the message text.
                    String message = (headerView.post != null) && (headerView.comment == null) ? headerView.getResources().getString(R.string.coffeehouse_delete_post_text) : headerView.postMessage == null ? headerView.getResources().getString(R.string.coffeehouse_delete_comment_text) : headerView.getResources().getString(R.string.coffeehouse_delete_postmessage_text);
                    DialogUtils.dialogMessage(headerView.getContext(), message, "", new ShareDeleteDialogListener(this));
                    break;
                case R.id.view_custom_selector_share:
                    // Falls through to the empty default after toggling.
                    headerView.toggleTop();
                default:
                    break;
            }
        }
    }
