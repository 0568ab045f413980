/*
 * Click handler for a home topic card that logs a per-module event and opens the topic's video
 * through CourseNavigator.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;

class TopicCardClickListener implements View.OnClickListener {
    final HomeTopicCard card;

    TopicCardClickListener(HomeTopicCard homeTopicCard) {
        card = homeTopicCard;
    }

    @Override
    public void onClick(View v) {
        // With no topic the click is ignored; otherwise module_id 5 would log "HomeModular_5"
        // before the video opens.
        if (card.topic != null) {
            CourserApplication.getAnalytics().onEvent("HomeModular_" + card.topic.module_id);
            CourseNavigator.openVideo(card.getContext(), card.topic.video_id);
        }
    }

}
