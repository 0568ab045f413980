/*
 * One selectable option of a filter, stored in the ORMLite table filter_element and linked to its
 * FilterSection through the filter_section_id column. Equality needs a matching element_id and a
 * non-null matching element_name, while the hash uses element_id alone.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filter_element")
public class FilterElement {

    @Expose
    @DatabaseField(generatedId = true)
    public int filter_element_id;

    /**
     * Loaded on query but, unlike the EntryItem icons, not auto-created on insert.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ImageInfo element_icon;

    @DatabaseField
    private String element_name;

    @DatabaseField
    private String element_id;

    /**
     * Not persisted; the selection state lives only in memory.
     */
    public boolean isSelected;

    /**
     * With foreignAutoRefresh off, a queried element's section has only its id filled in.
     */
    @Expose
    @DatabaseField(columnName = "filter_section_id", foreign = true, foreignAutoRefresh = false)
    public FilterSection filterSection;

    public String getElementName() {
        return element_name;
    }

    public String getElementID() {
        return element_id;
    }

    public ImageInfo getElementIcon() {
        return element_icon;
    }

    public void setElementId(String elementId) {
        this.element_id = elementId;
    }

    public void setElementName(String elementName) {
        this.element_name = elementName;
    }

    public void setItemSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setElementIcon(ImageInfo elementIcon) {
        this.element_icon = elementIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof FilterElement)) {
            return false;
        } else {
            FilterElement that = (FilterElement) o;

            // Both ids may be null, but this name must be non-null. Example: elements with equal
            // ids and null names are unequal.
            if ((element_id == null ? that.element_id == null : element_id.equals(that.element_id))
                    && this.element_name != null && this.element_name.equals(that.element_name))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return element_id == null ? 0 : element_id.hashCode();
    }
}
