/*
 * Stores one search term as an ORMLite row in table searchhistory, keyed by a generated id;
 * equality compares only that id.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *
 *@fileName SearchHistory
 *@package com.lorrorex.courser.model.contact
 *@Description: 搜索的历史记录
 */
@DatabaseTable(tableName = "searchhistory")
public class SearchHistory {

    private static final String TAG = "SearchHistory";

    @Expose
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public String name;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchHistory) {
            // Two entries not yet inserted both hold id 0, so they compare equal whatever their
            // names.
            return ((SearchHistory) o).id == id;

        } else{
            return super.equals(o);
        }
    }
}
