/*
 * Online fans list: represents holds featured users and result holds a paged list, and
 * getAllResult joins them into one reused list. addMore merges further pages of result and uses
 * the joined list to spot duplicates by user_id.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class OnlineFansData extends ContractBase {
	public List<UserProfile> represents;
	public int online_total;
	public List<UserProfile> result;

	public void addMore(OnlineFansData moreData) {
		do {
			if (moreData == null) {
				break;
			}
			// An empty or null result takes moreData.result directly, which may itself be null.
			if (result == null || result.size() == 0) {
				result = moreData.result;
				break;
			}
			if (moreData.result == null) {
				break;
			}
			for (UserProfile profile : moreData.result) {
				// getIndex searches allResult, which changes only when getAllResult is called, so
				// duplicates are checked against that last snapshot; if getAllResult was never
				// called, every incoming profile is appended.
				if (getIndex(profile) == -1) {
					result.add(profile);
				}
			}
		} while (false);
	}
	public List<UserProfile> allResult;

	public int getTotalCount() {
		return online_total;
	}

	/**
	 * Rebuilds the same list object on each call, represents first and then result, so a list
	 * returned earlier changes in place too.
	 */
	public List<UserProfile> getAllResult(){
		if (allResult == null){
			allResult = new ArrayList<>();
		}
		allResult.clear();
		if (represents != null){
			allResult.addAll(represents);
		}
		if (result != null){
			allResult.addAll(result);
		}
		return allResult;
	}

	private int getIndex(UserProfile target) {
		if (target != null && allResult != null && allResult.size()>0){
			for (int i = 0;i<allResult.size();i++){
				UserProfile userProfile = allResult.get(i);
				// Profiles match by user_id alone; a null entry in allResult throws
				// NullPointerException here.
				if (userProfile.user_id == target.user_id){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the same count as the size of getAllResult, represents plus result, for example 3 +
	 * 20 = 23.
	 */
	public int getCurrentSize() {
		int count = 0;
		if (represents != null) {
			count += represents.size();
		}
		if (result != null) {
			count += result.size();
		}
		return count;
	}

	/**
	 * Empties only result; represents and allResult keep their contents.
	 */
	public void clear() {
		if (result != null) {
			result.clear();
		}
	}
}
