/*
 * Holds one page of mall items with the reported total; addMore merges further pages into the
 * list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class SubjectMalls extends ContractBase {
	public List<Malls> malls;
	public int total;

	public List<Malls> getMalls() {
		return malls;
	}

	public int getTotalCount() {
		return total;
	}

	public int getCurrentSize() {
		return malls == null ? 0 : malls.size();
	}

	/**
	 * If the current list is null or empty, the list object of more is adopted as is; otherwise
	 * only items not already contained are appended.
	 */
	public void addMore(SubjectMalls more) {
		if (more != null) {
			if (this.malls == null || this.malls.size() == 0) {
				this.malls = more.malls;
			} else if (more.malls != null) {
				for (Malls mall : more.malls) {
					if (!this.malls.contains(mall)) {
						this.malls.add(mall);
					}
				}
			}
		}
	}

	public void clear() {
		if (this.malls != null) {
			this.malls.clear();
		}
	}

}
