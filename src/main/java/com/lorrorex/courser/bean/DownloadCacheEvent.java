/*
 * Event that describes download storage: a title, a size string, the available memory as a long,
 * and a visibility flag. One build fills all four values. The other sets only visibility and
 * leaves both strings null and the memory size 0, so receivers should check which form they got
 * before reading the rest.
 */
package com.lorrorex.courser.bean;

public class DownloadCacheEvent extends BaseEvent{
    private String spaceTitle;
    private String size;
    private long availableMemorySize;
    private boolean visibility;

    public static DownloadCacheEvent build(String spaceTile, String size, long availableMemorySize, boolean visibility){
        DownloadCacheEvent event = new DownloadCacheEvent();
        event.spaceTitle = spaceTile;
        event.size = size;
        event.availableMemorySize = availableMemorySize;
        event.visibility = visibility;
        return event;
    }
    public static DownloadCacheEvent build(boolean visibility){
        DownloadCacheEvent event = new DownloadCacheEvent();
        event.visibility = visibility;
        return event;
    }

    public String getSpaceTitle() {
        return spaceTitle;
    }

    public String getSize() {
        return size;
    }

    public long getAvailableMemorySize() {
        return availableMemorySize;
    }

    public boolean isVisibility() {
        return visibility;
    }
}
