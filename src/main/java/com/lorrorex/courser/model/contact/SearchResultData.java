/*
 * Groups search hits into live, video and anchor lists and flattens them into one list in which
 * each non-empty group starts with a Tag named by its key. getAllData builds that list on its
 * first call and caches it behind isAddAll. The size getters treat a null group as empty.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *@fileName SearchResultData
 *@package com.lorrorex.courser.model.contact
 *@Description: 整个搜索的结果
 */
public class SearchResultData extends ContractBase{

    public static String LIVES = "lives";
    public static String VIDEOS = "videos";
    public static String ANCHORS = "anchors";

    private List<SearchAnchors> anchors;
    private List<SearchLives> lives;
    private List<SearchVideos> videos;

    private List<ContractBase> allData = new ArrayList<ContractBase>();

    private boolean isAddAll = false;



    /**
     * A header row; being a ContractBase lets it share allData with the result items.
     */
    public class Tag extends ContractBase {
        public String name;
    }

    /**
     * Order is always lives, videos, anchors. Example: 2 lives, no videos and 1 anchor give [Tag
     * lives, L1, L2, Tag anchors, A1], so getCurrentSize returns 5, headers included.
     */
    public List<ContractBase> getAllData() {
        if(isAddAll == false) {
            allData.clear();
            if (geLivesSize() > 0) {
                Tag tag = new Tag();
                tag.name = LIVES;
                allData.add(tag);
                allData.addAll(lives);
            }

            if (getVideoSize() > 0) {
                Tag tag = new Tag();
                tag.name = VIDEOS;
                allData.add(tag);
                allData.addAll(videos);
            }

            if (getAnchorSize() > 0) {
                Tag tag = new Tag();
                tag.name = ANCHORS;
                allData.add(tag);
                allData.addAll(anchors);
            }

            isAddAll = true;
        }

        return allData;
    }

    public int getCurrentSize(){
        return getAllData().size();
    }

    public int geLivesSize(){
        return lives == null ? 0 : lives.size();
    }

    public int getVideoSize(){
        return videos == null ? 0 : videos.size();
    }

    public int getAnchorSize(){
        return anchors == null ? 0 : anchors.size();
    }

    /**
     * Empties every group and the flattened list in place; isAddAll keeps its value, so a later
     * getAllData returns allData without rebuilding it.
     */
    public void clear() {
        if(lives != null){
            lives.clear();
        }

        if (videos != null) {
            videos.clear();
        }

        if (anchors != null){
            anchors.clear();
        }

        if (allData != null){
            allData.clear();
        }
    }
}
