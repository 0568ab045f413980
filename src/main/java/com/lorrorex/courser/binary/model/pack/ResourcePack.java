/*
 * Groups what was read from a pack: the header, the chunk list and the entries. Getters return the
 * stored collections themselves.
 */
package com.lorrorex.courser.binary.model.pack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 读出的资源包：文件头、记录和按id存放的项
 */
public class ResourcePack {

    private PackHeader header;

    private ArrayList<PackChunk> chunks;

    /**
     * Entries are keyed by String, not by the long id that PackEntry carries.
     */
    private HashMap<String, PackEntry> entries;

    public void setHeader(PackHeader header) {
        this.header = header;
    }

    public ArrayList<PackChunk> getChunks() {
        return chunks;
    }

    public void setChunks(ArrayList<PackChunk> chunks) {
        this.chunks = chunks;
    }

    public HashMap<String, PackEntry> getEntries() {
        return entries;
    }

    public void setEntries(HashMap<String, PackEntry> entries) {
        this.entries = entries;
    }
}
