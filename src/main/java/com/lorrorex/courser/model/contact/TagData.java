package com.lorrorex.courser.model.contact;

/**
 *
 *@fileName TagData
 *@package com.lorrorex.courser.model.contact
 *@Description: 视频直播的标签
 */
public class TagData {

    /**
     * Tags arrive as tagList in SearchAnchors, SearchVideos and SearchLives.
     */
    public String tag_name;

    // is_stress == 1 重点内容
    public int is_stress;

}
