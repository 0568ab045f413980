/*
 * Reward response carrying the user level, check-ins and level-up coins. Its helpers test the
 * inherited status against two reward codes.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class CampusRewardData extends ContractBase {

    public UserLevelData user_level;
    public List<Integer> checkins;
    public int level_up_coin;
    public boolean can_finish_video;

    /**
     * True only when status equals 65, the value of STATUS_MYLESSONS_NOT_FINISH.
     */
    public boolean isNotFinish() {
        return status == STATUS_MYLESSONS_NOT_FINISH;
    }

    /**
     * True only when status equals 66, the value of STATUS_REWARD_MAX_ERROR.
     */
    public boolean isMaxError() {
        return status == STATUS_REWARD_MAX_ERROR;
    }

    @Override
    public String toString() {
        return "CampusRewardData{" + "user_level=" + user_level + ", checkins="
                + checkins + ", level_up_coin=" + level_up_coin
                + ", can_finish_video=" + can_finish_video + '}';
    }
}
