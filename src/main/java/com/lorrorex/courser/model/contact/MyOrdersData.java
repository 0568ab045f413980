/*
 * One page of orders plus the server-side total, with addMore merging later pages into the list
 * and clear emptying it between reloads.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyOrdersData extends ContractBase {
	public List<MyOrder> orders;
	public int total;

	public List<MyOrder> getOrders() {
		return orders;
	}

	public int getTotalCount() {
		return total;
	}

	public int getCurrentSize() {
		return orders == null ? 0 : orders.size();
	}

	public void addMore(MyOrdersData moreData) {
		do {
			if (moreData == null || moreData.orders == null) {
				break;
			}
			// With nothing loaded yet, the incoming list object itself is adopted rather than
			// copied, so this object and moreData then share one list.
			if (orders == null || orders.size() == 0) {
				orders = moreData.orders;
				break;
			}
			for (MyOrder myOrder : moreData.orders) {
				// contains relies on MyOrder.equals, so an order whose order_id is already present
				// is skipped.
				if (orders.contains(myOrder)) {
					continue;
				}
				orders.add(myOrder);
			}
		} while (false);
	}

	public void clear() {
		if (orders != null) {
			orders.clear();
		}
	}
}
