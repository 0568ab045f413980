/*
 * Holds the four filter groups for subjects (phases, sorts, video types and a special topic), read
 * from the subject-filter response.
 */
package com.lorrorex.courser.business.home.bean;

import com.lorrorex.courser.model.contact.Phases;
import com.lorrorex.courser.model.contact.SortData;
import com.lorrorex.courser.model.contact.SpecialTopicData;
import com.lorrorex.courser.model.contact.VideoTypes;

public class SubjectFilterData {
    public Phases phases;
    public SortData sorts;
    public VideoTypes video_types;
    public SpecialTopicData specialTopic;
}
