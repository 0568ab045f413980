/*
 * Pairs one parsed IndexHeader with its list of entries. Both start null until set, and the
 * getters return the stored objects themselves.
 */
package com.lorrorex.courser.binary.model;

import java.util.ArrayList;

/**
 * 资源索引：文件头和各资源包的项
 */
public class ResourceIndex {

    private IndexHeader header;

    private ArrayList<IndexEntry> entries;

    public IndexHeader getHeader() {
        return header;
    }

    public void setHeader(IndexHeader header) {
        this.header = header;
    }

    public ArrayList<IndexEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<IndexEntry> entries) {
        this.entries = entries;
    }
}
