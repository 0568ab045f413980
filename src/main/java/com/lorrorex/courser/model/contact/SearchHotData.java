/*
 * Holds a list of hot search entries, each an id and a name in the inner HotSearch type.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 *
 *@fileName SearchHotData
 *@package com.lorrorex.courser.model.contact
 *@Description: 热门搜索的POJO
 */
public class SearchHotData extends ContractBase {

    public List<HotSearch> hotSearchs;

    public class HotSearch {
        public int id;
        public String name;
    }
}
