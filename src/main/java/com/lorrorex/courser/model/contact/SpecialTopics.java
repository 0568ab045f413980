/*
 * A subject id with the SpecialTopic points listed under it.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class SpecialTopics {

	public List<SpecialTopic> points;
	public int subject_id;
}
