/*
 * A name with a list of SpecialTopics groups under point_list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class SpecialTopicData {

	public String name;
	public List<SpecialTopics> point_list;
}
