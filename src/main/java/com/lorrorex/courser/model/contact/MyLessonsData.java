/*
 * Holds two views of a user's lessons. The first is a suggested list followed by the user's own
 * list, indexed as one combined sequence. The second is a separate paged videos list with its own
 * total. addMore merges pages of my_lessons and videos, and removeMyLessons deletes a lesson from
 * all three lists by video_id.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyLessonsData extends ContractBase {
    public int my_videos_count;
    public boolean can_finish_video;
    public List<MyLessons> suggest_videos;
    public List<MyLessons> my_lessons;

    public int total;
    public List<MyLessons> videos;

    /**
     * Suggested lessons are never merged. Each of the other two lists adopts the incoming list
     * when its own is empty; otherwise it appends items not already present, judged by equals.
     */
    public void addMore(MyLessonsData myLessonsData) {
        if (myLessonsData != null) {
            if (myLessonsData.my_lessons != null && myLessonsData.my_lessons.size() > 0) {
                if (my_lessons == null || my_lessons.size() == 0) {
                    my_lessons = myLessonsData.my_lessons;
                } else {
                    for (MyLessons lesson : myLessonsData.my_lessons) {
                        if (!my_lessons.contains(lesson)) {
                            my_lessons.add(lesson);
                        }
                    }
                }
            }

            if(myLessonsData.videos != null && myLessonsData.videos.size() > 0){
                if(videos == null || videos.size() ==0){
                    videos = myLessonsData.videos;
                }else{
                    for(MyLessons lesson:myLessonsData.videos){
                        if(!videos.contains(lesson)){
                            videos.add(lesson);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by video_id rather than equals, and removes at most the first match in each list.
     */
    public void removeMyLessons(MyLessons myLessons) {
        if (myLessons == null) {
            return;
        }

        if(suggest_videos != null){
            int location = getPosition(myLessons,suggest_videos);
            if(location != -1){
                suggest_videos.remove(location);
            }
        }

        if (my_lessons != null) {
            int location = getPosition(myLessons,my_lessons);
            if(location != -1){
                my_lessons.remove(location);
            }
        }

        if(videos != null){
            int location = getPosition(myLessons,videos);
            if(location != -1){
                videos.remove(location);
            }
        }
    }

    public int getVideosCurrentSize() {
        return videos == null ? 0 : videos.size();
    }

    public int getVideosTotalCount() {
        return total;
    }

    public MyLessons getVideo(int i) {
        return videos == null ? null : videos.get(i);
    }


    /**
     * Suggestions count toward the total so that it lines up with getCurrentSize, which includes
     * them as well. Example: 10 videos of the user's own and 2 suggestions give 12.
     */
    public int getTotalCount() {
        return my_videos_count + getSuggestSize();
    }

    public int getCurrentSize() {
        return getSuggestSize() + getMyLessonsSize();
    }


    public int getMyLessonsSize() {
        return my_lessons == null ? 0 : my_lessons.size();
    }

    public int getSuggestSize() {
        return suggest_videos == null ? 0 : suggest_videos.size();
    }

    /**
     * videos is not cleared here, so the paged videos list keeps its contents.
     */
    public void clear() {
        if (suggest_videos != null) {
            suggest_videos.clear();
        }

        if (my_lessons != null) {
            my_lessons.clear();
        }
    }


    /**
     * Index i runs over the suggestions first and then the user's own lessons. Example: with 2
     * suggestions, i = 1 returns suggest_videos[1] and i = 3 returns my_lessons[1].
     */
    public MyLessons getLesson(int i) {
        if (getSuggestSize() > i) {
            return suggest_videos.get(i);
        } else {
            return my_lessons.get(i - getSuggestSize());
        }
    }

    /**
     * True exactly for the indices that getLesson serves from suggest_videos.
     */
    public boolean isSuggest(int i) {
        return getSuggestSize() > 0 && getSuggestSize() > i;
    }

    /**
     * Returns the index of the first lesson with the same video_id. It returns -1 when none
     * matches or when either argument is null.
     */
    public int getPosition(MyLessons video,List<MyLessons> lessons){
        if(lessons == null || video == null){
            return  -1;
        }

        for(int index=0;index<lessons.size();index++){
            if(lessons.get(index).video_id == video.video_id){
                return index;
            }
        }

        return -1;
    }
}
