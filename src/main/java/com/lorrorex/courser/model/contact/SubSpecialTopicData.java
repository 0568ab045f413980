/*
 * One sub-point of a SpecialTopic: an id and a name.
 */
package com.lorrorex.courser.model.contact;

public class SubSpecialTopicData {

	public int subPointId;
	public String subPointName;
	
}
