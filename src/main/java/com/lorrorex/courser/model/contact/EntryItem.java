/*
 * Navigation entry stored in the ORMLite table entry_info and compared by name and icon URL.
 * entry_icon and highlight_icon are foreign ImageInfo rows that ORMLite creates on insert and
 * loads on query. type holds one of the three ENTRY_TYPE constants.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "entry_info")
public class EntryItem {

    /**
     * ORMLite generates this on insert; it plays no part in equals or hashCode.
     */
    @Expose
    @DatabaseField(generatedId = true)
    public int entry_id;

    public static final int ENTRY_TYPE_DEFAULT = 0;

    public static final int ENTRY_TYPE_FOOTER = 1;

    public static final int ENTRY_TYPE_ACTIVITY = 2;

    @DatabaseField
    private String entry_name;

    /**
     * foreignAutoCreate inserts the icon row when its id is not yet set, and foreignAutoRefresh
     * loads the full row on query.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private ImageInfo entry_icon;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private ImageInfo highlight_icon;

    @DatabaseField
    private String forward;

    /**
     * Has no DatabaseField, so it is not stored and reads back false from the table.
     */
    private boolean hasNew;

    @DatabaseField
    private int type;

    @DatabaseField
    private String share_desc;

    @DatabaseField
    private String share_icon;

    @DatabaseField
    private String share_title;

    @DatabaseField
    private boolean share_display;

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public boolean isShare_display() {
        return share_display;
    }

    public void setShare_display(boolean share_display) {
        this.share_display = share_display;
    }

    public String getEntryName() {
        return entry_name;
    }

    public ImageInfo getEntryIcon() {
        return entry_icon;
    }

    public String getForward() {
        return forward;
    }

    public void setEntryName(String entryName) {
        this.entry_name = entryName;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setEntryIcon(ImageInfo entryIcon) {
        this.entry_icon = entryIcon;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (null == o || !(o instanceof EntryItem))
            return false;

        EntryItem another = (EntryItem) o;
        // Returns unequal when this name is null or empty, even against an item with identical
        // fields, unless both references are the same object.
        if (entry_name == null || entry_name.length() <= 0 || !entry_name.equals(another.entry_name))
            return false;

        // Icons match when both are null or their url strings are equal. highlight_icon, type,
        // forward and the share fields are not compared.
        if (entry_icon == null) {
            if (another.entry_icon != null)
                return false;
        } else if (another.entry_icon == null || !entry_icon.url.equals(another.entry_icon.url))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the name alone, which equal items always share.
        return entry_name == null ? 0 : entry_name.hashCode();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ImageInfo getHighlightIcon() {
        return highlight_icon;
    }

    public void setHighlightIcon(ImageInfo highlightIcon) {
        this.highlight_icon = highlightIcon;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
