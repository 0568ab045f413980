/*
 * Handles a tap on a vote. If the user has already voted it shows the results; otherwise it
 * submits the vote. Each branch logs its own analytics event, and taps are ignored while there is
 * no vote data.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

/**投票点击**/
class VoteClickListener implements View.OnClickListener {
	
	final PostOptionView optionView;
	
	VoteClickListener(PostOptionView optionView) {
		this.optionView = optionView;
	}
	
	@Override
	public void onClick(View v) {
		if (optionView.voteData != null) {
			if (optionView.voteData.isVoted()) {
				CourserApplication.getAnalytics().onEvent("VoteResult");

				optionView.showVoteResult();
			} else {
				CourserApplication.getAnalytics().onEvent("Vote");

				optionView.vote();
			}
		}

	}
	
}
