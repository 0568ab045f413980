/*
 * Click handler for the header's selector menu: the first item reports content, the second deletes
 * it and the share item shares it. Report and delete each go through a confirm dialog whose
 * listener calls back through this object's header view.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

class SelectorItemClickListener implements View.OnClickListener {
        final PostHeaderView headerView;

        SelectorItemClickListener(PostHeaderView postHeaderView) {
        
            headerView = postHeaderView;
        }

        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.view_custom_selector_first:
					// Signed-out users are sent to sign-in instead of seeing the report dialog.
					if (!SignInUser.getInstance().isSignIn()) {
						CourseNavigator.openSignIn(headerView.getContext());
					} else {	
	                    CourserApplication.getAnalytics().onEvent("ReportContent");

	                    DialogUtils.dialogMessage(headerView.getContext(), R.string.coffeehouse_report_text, R.string.coffeehouse_report_content_text,
	                            new ReportDialogListener(this));
					}
                    break;
                case R.id.view_custom_selector_second:
                    CourserApplication.getAnalytics().onEvent("DeleteContent");

                    // Text depends on what is bound: a post with no comment gets the post text,
                    // else a null post message gets the comment text, else the message text.
                    // Example: post and comment set, message null, gives the comment text.
                    String  message = "";
                    if ((headerView.post != null) && (headerView.comment == null)) {//帖子详情
						message = headerView.getResources().getString(R.string.coffeehouse_delete_post_text);
					} else if (headerView.postMessage == null) {//单帖回复
						message = headerView.getResources().getString(R.string.coffeehouse_delete_comment_text);
					} else {//消息单条
						message = headerView.getResources().getString(R.string.coffeehouse_delete_postmessage_text);
					}
                    DialogUtils.dialogMessage(headerView.getContext(), message, "", new DeleteDialogListener(this));
                    break;
                case R.id.view_custom_selector_share:
                	// Falls through to the empty default after sharing.
                	headerView.share();
                default:
                    break;
            }
        }
    }
