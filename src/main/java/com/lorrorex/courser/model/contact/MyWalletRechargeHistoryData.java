/*
 * Page of wallet recharge history entries plus the total count. addMore merges a further page into
 * recharge_historys, skipping entries already present, and clear empties it so paging can start
 * over.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyWalletRechargeHistoryData extends ContractBase {
	public List<MyWalletRechargeHistory> recharge_historys;
	public int total;

	public List<MyWalletRechargeHistory> getHistoryRecords() {
		return recharge_historys;
	}

	public int getTotalCount() {
		return total;
	}

	public int getCurrentSize() {
		return recharge_historys == null ? 0 : recharge_historys.size();
	}

	public void addMore(MyWalletRechargeHistoryData moreData) {
		do {
			if (moreData == null || moreData.recharge_historys == null) {
				break;
			}
			// With nothing loaded yet, this object takes the incoming list reference itself, so
			// both objects then hold the same list.
			if (recharge_historys == null || recharge_historys.size() == 0) {
				recharge_historys = moreData.recharge_historys;
				break;
			}
			for (MyWalletRechargeHistory myWalletRechargeHistory : moreData.recharge_historys) {
				// Skips entries that MyWalletRechargeHistory's equals reports as already present;
				// any others are appended in arrival order.
				if (recharge_historys.contains(myWalletRechargeHistory)) {
					continue;
				}
				recharge_historys.add(myWalletRechargeHistory);
			}
		} while (false);
	}

	public void clear() {
		if (recharge_historys != null) {
			recharge_historys.clear();
		}
	}
}
