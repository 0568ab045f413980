/*
 * Holds the lists of goods, teachers, gifts and other items in a product listing, together with
 * their totals. Paging through getTotalCount, getCurrentSize, clear and addMore works only on
 * malls.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class ProductInfo extends ContractBase {

	public int malls_total;
	public List<GoodsData> malls;

	public List<Teacher> teachers;

	/**
	 * 教育类
	 */
	public List<GoodsData> educations;

	/**
	 * 衍生品类
	 */
	public List<GoodsData> derivatives;

	/** 金币商品 **/
	public int coins_total;
	public List<GoodsData> coins;

	public int tickets_total;
	public List<GoodsData> tickets;

	public int gift_total;

	public int getGiftTotal() {
		return gift_total;
	}

	public void setGiftTotal(int gift_total) {
		this.gift_total = gift_total;
	}

	public List<GiftData> gifts;

	public List<GiftData> getGifts() {
		return gifts;
	}

	public void setGifts(List<GiftData> gifts) {
		this.gifts = gifts;
	}

	public List<GoodsData> getGoods() {
		return malls;
	}

	/**
	 * Merges only malls; the other lists and totals are left as they are.
	 */
	public void addMore(ProductInfo more) {
		if (more != null) {
			// A null or empty malls list takes more.malls itself, which may be null. Otherwise,
			// new goods are appended when contains finds no equal entry.
			if (malls == null || malls.size() == 0) {
				malls = more.malls;
			} else if (more.malls != null) {
				for (GoodsData goods : more.malls) {
					if (!malls.contains(goods)) {
						malls.add(goods);
					}
				}
			}
		}
	}
	/**
	 * Reports malls_total as sent, not the current list size.
	 */
	public int getTotalCount() {
		return malls_total;
	}

	public int getCurrentSize() {
		return malls == null ? 0 : malls.size();
	}

	public void clear() {
		if (malls != null) {
			malls.clear();
		}
	}

}
