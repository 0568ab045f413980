/*
 * Paged list of fan profiles plus a total count, merged page by page through addMore.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class FansData extends ContractBase {
    public List<UserProfile> fans;
    public int total;

    public List<UserProfile> getUserProfiles() {
        return fans;
    }

    public int getTotalCount() {
        return total;
    }

    public int getCurrentSize() {
        return fans == null ? 0 : fans.size();
    }

    /**
     * If this list is null or empty, it takes more.fans by reference, so both objects share one
     * list. Otherwise it appends each item not already present. Example: [a,b] plus [b,c] gives
     * [a,b,c]. total is not changed.
     */
    public void addMore(FansData more) {
        if (more != null) {
            if (fans == null || fans.size() == 0) {
                fans = more.fans;
            } else if (more.fans != null) {
                for (UserProfile item : more.fans) {
                    if (false == fans.contains(item)) {
                        fans.add(item);
                    }
                }
            }
        }
    }

    /**
     * Empties the list in place, which also empties a list that addMore adopted from another
     * FansData.
     */
    public void clear() {
        if (fans != null) {
            fans.clear();
        }
    }
}
