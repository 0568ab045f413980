/*
 * Response listing post ids as integers, which getPost_ids returns as held.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class CollectPostStateListData extends ContractBase {

	public List<Integer> post_ids;

	public List<Integer> getPost_ids() {
		return post_ids;
	}

}
