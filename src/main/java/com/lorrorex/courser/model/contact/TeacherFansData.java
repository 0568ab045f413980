/*
 * Accumulates pages of fan profiles for a teacher, merging each new page without repeats and
 * reporting how many are loaded against the total held in video_total.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class TeacherFansData extends ContractBase {
    public List<UserProfile> fans;
    public int video_total;

    public void addMore(TeacherFansData data) {
        if (data != null) {
            // An empty list is replaced by the incoming list object, so both objects then share
            // that one list.
            if (fans == null || fans.size() == 0) {
                fans = data.fans;
            } else if (data.fans != null) {
                for (UserProfile temp : data.fans) {
                    if (!fans.contains(temp)) {
                        fans.add(temp);
                    }
                }
            }
        }
    }

    public List<UserProfile> getFans() {
        return fans;
    }

    public int getTotalCount() {
        return video_total;
    }

    public int getCurrentSize() {
        return fans == null ? 0 : fans.size();
    }

    public void clear() {
        if (fans != null){
            fans.clear();
        }
    }
}
