/*
 * Models a teacher's profile page: counts and text from the server, plus the loaded slices of
 * courses, fans, top fans and assistants. resetTeacher refreshes the object from a newer copy, the
 * add*More methods merge further pages, and the isHas*More checks compare server totals with what
 * has been loaded. The fan, assistant and top-fan lists are edited one profile at a time, each
 * profile located by a linear equals scan in the matching get*Position method.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class TeacherRole extends ContractBase {
    public String teacher_name;
    public String teacher_id;
    public String teacher_area;
    public int teacher_sex;
    public int video_play_times; // total play times
    public int video_count;
    public List<Course> videos;  // current course list
    public String teacher_description; // teacher's introduction
    public int teacher_subject; // subject id
    public String teacher_subject_name; // subject name
    public int fans_count;  // total fans count
    public int display_fans_count; // displayed fans count
    public List<UserProfile> fans;  // current fans list
    public int popularity; // popularity
    public int gift_num; // gift numbers
    public int online_users_in_chat;
    public int message_count;
    public List<GiftData> gifts; // gift data
    public String horoscope;  // horoscope
    public int photo_total;  // total photo count
    public String sign; // signature
    public List<UserProfile> top_fans;
    public List<UserProfile> assistants; // assistant


    /**
     * Copies every field from data except teacher_id, which stays as is, and teacher_description,
     * which is taken from data only when the current one is null or empty. List fields are
     * assigned by reference, so this object and data then share them. A null data leaves
     * everything unchanged.
     */
    public void resetTeacher(TeacherRole data) {
        if (data != null) {
            this.video_play_times = data.video_play_times;
            this.video_count = data.video_count;
            this.fans_count = data.fans_count;
            this.display_fans_count = data.display_fans_count;
            this.online_users_in_chat = data.online_users_in_chat;
            this.message_count = data.message_count;
            this.videos = data.videos;
            this.fans = data.fans;
            this.photo_total = data.photo_total;
            this.teacher_description = TextUtils.isEmpty(teacher_description) ? data.teacher_description : teacher_description;
            this.teacher_name = data.teacher_name;
            this.teacher_subject = data.teacher_subject;
            this.teacher_subject_name = data.teacher_subject_name;
            this.teacher_area = data.teacher_area;
            this.teacher_sex = data.teacher_sex;
            this.horoscope = data.horoscope;
            this.sign = data.sign;
            this.popularity = data.popularity;
            this.gift_num = data.gift_num;
            this.gifts = data.gifts;
            this.top_fans = data.top_fans;
            this.assistants = data.assistants;
        }
    }

    public List<Course> getTeacherCourse() {
        return videos;
    }

    public List<UserProfile> getTeacherFans() {
        return fans;
    }

    public List<UserProfile> getTopContributionFans() {
        return top_fans;
    }

    public List<UserProfile> getAssistants() {
        return assistants;
    }

    public int getAssistantsSize() {
        return assistants == null ? 0 : assistants.size();
    }

    public int getTotalTopContributionFansSize() {
        return top_fans == null ? 0 : top_fans.size();
    }

    /**
     * Returns the server-side fans_count, not the number loaded; getCurrentFansSize gives that.
     */
    public int getTotalFansSize() {
        return fans_count;
    }

    public int getTotalCourseSize() {
        return video_count;
    }

    public int getCurrentFansSize() {
        return fans == null ? 0 : fans.size();
    }

    public int getCurrentCourseSize() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Null or empty input is ignored; an empty own list is replaced by the input list object,
     * otherwise only courses not already present by Course.equals are appended.
     */
    public void addCourseMore(List<Course> data) {
        if (data != null && data.size() != 0) {
            if (videos == null || videos.size() == 0) {
                this.videos = data;
            } else {
                for (Course temp : data) {
                    if (!this.videos.contains(temp)) {
                        this.videos.add(temp);
                    }
                }
            }
        }
    }

    /**
     * Same merge rule as addCourseMore, applied to the fans list.
     */
    public void addFansMore(List<UserProfile> data) {
        if (data != null && data.size() != 0) {
            if (fans == null || fans.size() == 0) {
                this.fans = data;
            } else {
                for (UserProfile tel: data) {
                    if (!this.fans.contains(tel)) {
                        this.fans.add(tel);
                    }
                }
            }
        }
    }

    /**
     * True only while the server count is positive and exceeds the loaded count, e.g. 25 courses
     * with 20 loaded gives true, and 20 of 20 gives false.
     */
    public boolean isHasCourseMore() {
        if (this.video_count > 0) {
            return this.video_count > getCurrentCourseSize();
        }
        return false;
    }

    public boolean isHasFansMore() {
        if (this.fans_count > 0) {
            return this.fans_count > getCurrentFansSize();
        }
        return false;
    }

    /**
     * Appends the profile at the end unless an equal one is already listed; a null list is first
     * created holding just this profile.
     */
    public void addFans(UserProfile profile) {
        if (fans == null) {
            this.fans = new ArrayList<>();
            this.fans.add(profile);
        } else {
            int index = getFansPosition(profile);
            if(index >=0){
                // do nothing
            }else{
                fans.add(profile);
            }
        }
    }

    /**
     * Removes only the first equal profile; with no match or no list nothing happens.
     */
    public void removeFans(UserProfile profile) {
        if (fans != null ) {
            int index = getFansPosition(profile);
            if(index >=0){
                fans.remove(index);
            }else{
                // do nothing
            }
        }
    }

    /**
     * Replaces an equal profile at its current index so its position is kept; a profile not yet
     * listed is inserted at the front rather than the end.
     */
    public void updateFans(UserProfile profile) {
        if (fans == null) {
            this.fans = new ArrayList<>();
            this.fans.add(profile);
        } else {
            int index = getFansPosition(profile);
            if(index >=0){
                this.fans.remove(index);
                this.fans.add(index, profile);
            }else{
                this.fans.add(0, profile);
            }
        }
    }

    /**
     * Returns the index of the first element equal to profile, or -1 when the list is null or
     * holds no match.
     */
    public int getFansPosition(UserProfile profile){
        if(fans != null ){
            int len = fans.size();
            for (int i = 0; i < len; i++) {
                if (fans.get(i).equals(profile)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Assistant counterpart of addFans, with the same create-or-append rule.
     */
    public void addAssistantFans(UserProfile profile) {
        if (assistants == null) {
            this.assistants = new ArrayList<>();
            this.assistants.add(profile);
        } else {
            int index = getAssistantFansPosition(profile);
            if(index >=0){
                // do nothing
            }else{
                assistants.add(profile);
            }
        }
    }

    /**
     * Removes the first equal assistant, if there is one.
     */
    public void removeAssistantFans(UserProfile profile) {
        if (assistants != null ) {
            int index = getAssistantFansPosition(profile);
            if(index >=0){
                assistants.remove(index);
            }else{
                // do nothing
            }
        }
    }

    /**
     * Like updateFans: an existing assistant is replaced in place, and a new one goes to index 0.
     */
    public void updateAssistantFans(UserProfile profile) {
        if (assistants == null) {
            this.assistants = new ArrayList<>();
            this.assistants.add(profile);
        } else {
            int index = getAssistantFansPosition(profile);
            if(index >=0){
                this.assistants.remove(index);
                this.assistants.add(index, profile);
            }else{
                this.assistants.add(0, profile);
            }
        }
    }

    public int getAssistantFansPosition(UserProfile profile){
        if(assistants != null ){
            int len = assistants.size();
            for (int i = 0; i < len; i++) {
                if (assistants.get(i).equals(profile)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only replaces a profile already among the top fans, at the same index; unlike updateFans it
     * never adds one, and it does nothing when top_fans is null.
     */
    public void updateTopContributionFans(UserProfile profile){
        if (top_fans != null) {
            int index = getTopContributionFansPosition(profile);
            if(index >=0){
                top_fans.remove(index);
                top_fans.add(index, profile);
            }
        }
    }

    public int getTopContributionFansPosition(UserProfile profile){
        if(top_fans != null){
            int len = top_fans.size();
            for (int i = 0; i < len; i++) {
                if (top_fans.get(i).equals(profile)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
