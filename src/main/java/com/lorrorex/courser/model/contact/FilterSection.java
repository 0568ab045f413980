/*
 * Filter group stored in the ORMLite table filter_section, with its elements held in two places.
 * elements is the ORMLite foreign collection of FilterElement rows that point back through
 * filter_section_id. filter_elements is a plain list that is not persisted. getFilterElements,
 * setFilterElements and equals use only the plain list.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "filter_section")
public class FilterSection {

    @Expose
    @DatabaseField(generatedId = true)
    public int filter_section_id;

    @DatabaseField
    private String filter_name;

    @DatabaseField
    private String filter_key;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ImageInfo filter_icon;

    /**
     * eager = true makes ORMLite load all child elements when the section is queried.
     */
    @Expose
    @ForeignCollectionField(eager = true)
    public ForeignCollection<FilterElement> elements;

    /**
     * Not a database field, so a section loaded from the table leaves this null until
     * setFilterElements is called.
     */
    private List<FilterElement> filter_elements;

    public String getFilterName() {
        return filter_name;
    }

    public String getFilterKey() {
        return filter_key;
    }

    public void setFilterName(String filterName) {
        this.filter_name = filterName;
    }

    public void setFilterKey(String filterKey) {
        this.filter_key = filterKey;
    }

    public void setFilterIcon(ImageInfo filterIcon) {
        this.filter_icon = filterIcon;
    }

    public ImageInfo getFilterIcon() {
        return filter_icon;
    }

    public List<FilterElement> getFilterElements() {
        return filter_elements;
    }

    public void setFilterElements(List<FilterElement> elements) {
        this.filter_elements = elements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof FilterSection)) {
            return false;
        } else {
            FilterSection that = (FilterSection) o;
            // Key and name must be non-empty and equal. Then both lists must be non-null, the same
            // size and equal element by element in order. Example: the same elements in swapped
            // order make two sections unequal.
            if (this.filter_key == null || this.filter_key.length() == 0
                    || this.filter_name == null || this.filter_name.length() == 0
                    || !this.filter_key.equals(that.filter_key)
                    || !this.filter_name.equals(that.filter_name))
                return false;

            if (this.filter_elements == null
                    || that.filter_elements == null
                    || this.filter_elements.size() != that.filter_elements.size()) {
                return false;
            }

            for (int i = 0; i < this.filter_elements.size(); i++) {
                if (!this.filter_elements.get(i).equals(that.filter_elements.get(i)))
                    return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Sums the key and name hashes, letting int overflow wrap. Equal sections share both
        // values, so they hash alike.
        int hash = 0;
        hash += filter_key == null ? 0 : filter_key.hashCode();
        hash += filter_name == null ? 0 : filter_name.hashCode();
        return hash;
    }
}
