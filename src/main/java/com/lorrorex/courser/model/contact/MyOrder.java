/*
 * Order record with price, voucher, live-ticket, express, product and address fields. Equality and
 * hashing depend only on order_id, so two MyOrder objects with the same id count as the same order
 * in lists and hash sets. The ENTITY_TYPE constants are integer codes for the kind of item an
 * order is for.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyOrder extends ContractBase {
	public static final int ENTITY_TYPE_LIVE_COURSE_TICKET = 7;
    public static final int ENTITY_TYPE_YEAR_TICKET = 9;
	public static final int ENTITY_TYPE_COURSE = 1;
	public static final int ENTITY_TYPE_SHOPMALL_PRODUCT = 4;
	public static final int ENTITY_TYPE_VIRTUAL_COIN = 6;
	public static final int ENTITY_TYPE_LIVE_COURSE = 5;

	public String order_id;
	public int order_status;
	public long pay_time;
	public int total_price;
	public int time_left;
	public int voucher_id;
	public String voucher_title;
	public String voucher_desc;
	public int voucher_value;

	public int accept_live_ticket;
	public int live_ticket_price;
	public String live_ticket_name;
	public int order_price;

	public ExpressInfo express;
	public List<MerchandiseInfo> products;
	public MyAddressInfo address;

	public int orig_price;

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		// The do/while(false) serves as a breakable block: each break jumps to the single return
		// with result already set.
		do {
			if (this == o) {
				break;
			}
			if (o == null || !(o instanceof MyOrder)) {
				result = false;
				break;
			}
			MyOrder other = (MyOrder) o;
			// Only order_id is compared, so orders differing in status or price are still equal; a
			// null order_id on this object throws NullPointerException.
			result = order_id.equals(other.order_id);
		} while (false);
		return result;
	}

	@Override
	public int hashCode() {
		int result = 0;
		// Sums the char codes of order_id, for example "ab" gives 97 + 98 = 195, so equal ids
		// always hash alike as equals requires; different ids with the same characters in another
		// order also collide.
		for (int i = 0; i < order_id.length(); i++) {
			result += order_id.charAt(i);
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("MyOrder [order_id=");
		result.append(order_id);
		result.append(", order_status=");
		result.append(order_status);
		result.append(", time_left " + time_left);
		result.append(", pay_time" + pay_time);
		result.append("]");
		result.append(super.toString());
		return result.toString();
	}
}
