/*
 * Records a free gift sent for a teacher and product, with the send time, behind plain getters and
 * setters; equality ignores the time.
 */
package com.lorrorex.courser.model.contact;

public class SendFreeGiftInfo {
	private int teacherId;
	private int productId;
	private long sendFreeGiftTime;

	public int getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(int teacherId) {
		this.teacherId = teacherId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public long getSendFreeGiftTime() {
		return sendFreeGiftTime;
	}

	public void setSendFreeGiftTime(long sendFreeGiftTime) {
		this.sendFreeGiftTime = sendFreeGiftTime;
	}

	@Override
	public boolean equals(Object object) {
		// Matches on teacherId and productId only, so records for the same pair with different
		// send times are equal; any other type falls back to Object.equals identity.
		if (object instanceof SendFreeGiftInfo) {
			SendFreeGiftInfo sendFreeGiftInfo = (SendFreeGiftInfo) object;
			return teacherId == sendFreeGiftInfo.getTeacherId() && productId == sendFreeGiftInfo.getProductId();
		}
		return super.equals(object);
	}
	
	@Override
	public String toString() {
		return "SendFreeGiftInfo{" +
				"teacherId=" + teacherId +
				", productId=" + productId +
				", sendFreeGiftTime=" + sendFreeGiftTime +
				'}';
	}
}
