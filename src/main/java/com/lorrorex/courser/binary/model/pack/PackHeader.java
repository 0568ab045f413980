/*
 * Holds the 56-byte pack header fields, along with the fixed chunk stride of 26 and name offset of
 * 12. It also derives entryTableSize from the two table offsets. Both offset setters recompute
 * that size, so the offsets may be set in either order, and the value is right once both are set.
 */
package com.lorrorex.courser.binary.model.pack;

/**
 * 资源包文件头（56字节）。记录表每条26字节；项表从entryOffset到indexOffset，每项是8字节id、4字节名字长度和名字
 */
public class PackHeader {

    public int chunkStride = 26;

    public int nameOffset = 12;

    public long chunkSize;

    public long entryTableSize;

    private int magic;

    private int version;

    private long timestamp;

    private long indexOffset;

    private long entryOffset;

    private int entryCount;

    private long chunkOffset;

    private int checksum;

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIndexOffset(long indexOffset) {
        this.indexOffset = indexOffset;
        // Example: entryOffset 56 and indexOffset 156 give an entry table of 100 bytes. Until
        // setEntryOffset runs, the other offset counts as 0, so the result is temporarily 156.
        entryTableSize = indexOffset - entryOffset;
    }

    public long getEntryOffset() {
        return entryOffset;
    }

    public void setEntryOffset(long entryOffset) {
        this.entryOffset = entryOffset;
        entryTableSize = indexOffset - entryOffset;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public long getChunkOffset() {
        return chunkOffset;
    }

    public void setChunkOffset(long chunkOffset) {
        this.chunkOffset = chunkOffset;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }
}
