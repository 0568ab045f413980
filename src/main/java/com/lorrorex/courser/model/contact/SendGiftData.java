/*
 * Bundles a teacher name, the GiftData to send and a count behind getters and setters, with no
 * checks; fields start null or zero.
 */
package com.lorrorex.courser.model.contact;

public class SendGiftData {
	private String teacherName;
	private GiftData giftData;
	private int sendGiftNum;

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public GiftData getGiftData() {
		return giftData;
	}

	public void setGiftData(GiftData giftData) {
		this.giftData = giftData;
	}

	public int getSendGiftNum() {
		return sendGiftNum;
	}

	public void setSendGiftNum(int sendGiftNum) {
		this.sendGiftNum = sendGiftNum;
	}
}
