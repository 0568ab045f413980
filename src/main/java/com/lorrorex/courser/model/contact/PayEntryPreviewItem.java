/*
 * Pairs a recharge amount with its gift amount; the no-argument constructor leaves both at zero.
 */
package com.lorrorex.courser.model.contact;

public class PayEntryPreviewItem {
	public PayEntryPreviewItem() {

	}

	public PayEntryPreviewItem(int rechargeNum, int giftNum) {
		this.recharge_num = rechargeNum;
		this.gift_num = giftNum;
	}

	private int recharge_num;

	public int getRechargeNum() {
		return recharge_num;
	}

	private int gift_num;

	public int getGiftNum() {
		return gift_num;
	}
}
