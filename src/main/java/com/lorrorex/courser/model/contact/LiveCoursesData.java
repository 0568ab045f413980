package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 课程列表
 */
public class LiveCoursesData extends ContractBase {
    public int live_count;
    public List<LiveCourse> lives;

    public List<LiveCourse> getLives() {
        return lives;
    }

    public int getTotalCount() {
        return live_count;
    }

    public int getCurrentSize() {
        return lives == null ? 0 : lives.size();
    }

    public void addMore(LiveCoursesData data) {
        if (data != null) {
            // A null or empty list adopts data.lives as is. Otherwise each course is added unless
            // one with the same live_id is already present, per LiveCourse.equals.
            if (lives == null || lives.size() == 0) {
                lives = data.lives;
            } else if (data.lives != null) {
                for (LiveCourse item : data.lives) {
                    if (!lives.contains(item)) {
                        lives.add(item);
                    }
                }
            }
        }
    }

    public void clear() {
        if (lives != null) {
            lives.clear();
        }
    }
}
