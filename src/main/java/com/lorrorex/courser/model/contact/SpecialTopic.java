/*
 * One point with its id, name and list of sub-points.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class SpecialTopic {

	public int pointId;
	public String pointName;
	public List<SubSpecialTopicData> subPointList;
	
}
