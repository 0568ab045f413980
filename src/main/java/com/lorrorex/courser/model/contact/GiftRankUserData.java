/*
 * Paged list of ranked user profiles. addMore merges later pages and skips users whose user_id is
 * already present, while getUserProfile serves items by position.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class GiftRankUserData extends ContractBase {

    private List<UserProfile> users;

    /**
     * Creates an empty list on first use, so callers, including getCurrentSize, never get null.
     */
    public List<UserProfile> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public void addMore(GiftRankUserData data) {
        if (data == null) {
            return;
        }
        // A missing or empty list is replaced by the incoming list object itself, which may be
        // null.
        if (users == null || users.size() == 0) {
            users = data.users;
        } else if (data.users != null) {
            for (UserProfile item : data.users) {
                if (getIndex(item) == -1) {
                    users.add(item);
                }
            }
        }
    }

    public void clear() {
        if (users != null) {
            users.clear();
        }
    }

    /**
     * Linear search by user_id, so merging n new users into m existing ones costs about n×m
     * comparisons.
     */
    private int getIndex(UserProfile pro) {
        if (pro == null) {
            return -1;
        }
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).user_id == pro.user_id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getCurrentSize() {
        return getUsers().size();
    }

    /**
     * Returns null past the end instead of throwing.
     */
    public UserProfile getUserProfile(int position) {
        if (users != null && position < users.size()) {
            return users.get(position);
        }
        return null;
    }

}
