/*
 * Holds the response to a purchase request: trade number, balances, the amount still lacking,
 * payment platforms, price, notice and voucher fields, all read through getters. Only coin_gold
 * has a setter. The status comes from ContractBase, and isLackCNY tests it against 21.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class PayBuyData extends ContractBase {

	private int coin_gold;

	public int getCoinGold() {
		return coin_gold;
	}

	public void setCoinGold(int coin_gold) {
		this.coin_gold = coin_gold;
	}

	public boolean isLackCNY() {
		return status == 21;
	}

	private String server_trade_no;
	private double lack_cny;
	private int diamond_balance;
	private int live_ticket_balance;
	private List<PayEntryPlatItem> pay_plats;

	public String getServerTradeNO() {
		return server_trade_no;
	}

	public double getLackCNY() {
		return lack_cny;
	}

	public int getDiamondBalance() {
		return diamond_balance;
	}

	public int getLiveTicket() {
		return live_ticket_balance;
	}

	public List<PayEntryPlatItem> getPayPlats() {
		return pay_plats;
	}

	private float total_price;
	private String pay_notice;
	private float need_more_diamond;
	private String exist_order_id;

	/**
	 * Returns the same diamond_balance field as getDiamondBalance.
	 */
	public int getMyBalance() {
		return diamond_balance;
	}

	public float getNeedMore() {
		return need_more_diamond;
	}

	public float getTotalPrice() {
		return total_price;
	}

	public String getDescription() {
		return pay_notice;
	}

	public String getExistOrderId() {
		return exist_order_id;
	}

	/**
	 * The voucher fields are public and have no accessors, so callers read them directly.
	 */
	public int voucher_id;
	public int voucher_value;
	public String voucher_desc;
	public String voucher_title;

}
