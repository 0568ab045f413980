/*
 * Filter and sort model carrying a list of type filter entries.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

//视频筛选排序model；
public class VideoTypes  extends FilterSortBaseData {

    public List<FilterModelData> typesList;

}
