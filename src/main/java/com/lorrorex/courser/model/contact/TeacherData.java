/*
 * Holds one page of a teacher list plus the server's total count, so a caller can merge further
 * pages with addMore, compare getCurrentSize against getTotalCount, and bump a teacher's play
 * count in place.
 */
package com.lorrorex.courser.model.contact;

import java.util.Iterator;
import java.util.List;

public class TeacherData extends ContractBase {

    public long time;
    public List<Teacher> teachers;  //  teacher list
    public int teacher_total;       // total teacher count

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public int getTotalCount() {
        return teacher_total;
    }

    public int getCurrentSize() {
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Adopts the incoming list object itself when this list is null or empty; otherwise it appends
     * only teachers not already present by Teacher.equals. A null argument or a null incoming list
     * changes nothing.
     */
    public void addMore(TeacherData data) {
        if (data != null) {
            if (teachers == null || teachers.size() == 0) {
                teachers = data.teachers;
            } else if (data.teachers != null) {
                for (Teacher tmp : data.teachers) {
                    if (!teachers.contains(tmp)) {
                        teachers.add(tmp);
                    }
                }
            }
        }
    }

    public void clear() {
        if (teachers != null) {
            teachers.clear();
        }
    }

    // update video play times of the matching teacher
    // return teacher's play_times, return -1 if teacher not existed
    public int updateWatchCount(int teacherId, int play_times) {
        if (teachers != null) {
            for (Teacher teacher : teachers) {
                if (teacher.teacher_id == teacherId) {
                    // A positive play_times overwrites the count, while zero or less adds one, so
                    // a stored 10 becomes 11 but play_times 25 sets it to 25.
                    if (play_times > 0) {
                        teacher.video_play_times = play_times;
                    } else {
                        teacher.video_play_times += 1;
                    }
                    return teacher.video_play_times;
                }
            }
            return -1;
        }
        return -1;
    }
}
