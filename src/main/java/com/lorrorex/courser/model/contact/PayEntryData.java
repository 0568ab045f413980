/*
 * Holds the data shown before a recharge: tips, preview rows of recharge and gift amounts, the
 * recharge bounds, the available payment platforms, a description and a unit price. Every field
 * except pay_tips has both a getter and a setter; pay_tips can only be read.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class PayEntryData extends ContractBase {

	private String pay_tips;
	private List<PayEntryPreviewItem> previews;
	/**
	 * The two bounds are stored as given; nothing here checks that the low bound does not exceed
	 * the upper one.
	 */
	private int recharge_upbound;
	private int recharge_lowbound;
	private List<PayEntryPlatItem> pay_plats;
	private String description;
	private float unit_price;

	public String getPayTips() {
		return pay_tips;
	}

	public List<PayEntryPreviewItem> getPreviews() {
		return previews;
	}

	public int getRechargeUpBound() {
		return recharge_upbound;
	}

	public int getRechargeLowBound() {
		return recharge_lowbound;
	}

	public List<PayEntryPlatItem> getPayPlats() {
		return pay_plats;
	}

	public String getDescription() {
		return description;
	}

	public void setPreviews(List<PayEntryPreviewItem> previews) {
		this.previews = previews;
	}

	public void setRechargeUpBound(int recharge_upbound) {
		this.recharge_upbound = recharge_upbound;
	}

	public void setRechargeLowBound(int recharge_lowbound) {
		this.recharge_lowbound = recharge_lowbound;
	}

	public void setPayPlats(List<PayEntryPlatItem> pay_plats) {
		this.pay_plats = pay_plats;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getUnitPrice() {
		return unit_price;
	}

	public void setUnitPrice(float unit_price) {
		this.unit_price = unit_price;
	}

}
