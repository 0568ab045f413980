/*
 * Holds the parsed fields of an index header and derives from them the pack count, type, name and
 * file extension.
 */
package com.lorrorex.courser.binary.model;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 索引文件头（24字节）。项数由数据区偏移算出；资源包的扩展名是magic的四个字母（如"META"为".meta"），
 * 包名是索引的时间戳，包的类型在flags中
 */
public class IndexHeader {

    private static final int HEADER_SIZE = 24;

    private static final int ENTRY_SIZE = 20;

    private int magic;

    private int version;

    private int flags;

    private long timestamp;

    private int dataOffset;

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public int getEntryCount() {
        // Entries fill the bytes between the 24-byte header and dataOffset: an offset of 64 gives
        // (64 - 24) / 20 = 2 entries, and integer division drops any remainder.
        return (dataOffset - HEADER_SIZE) / ENTRY_SIZE;
    }

    public int getType() {
        return flags;
    }

    public String getName() {
        // The timestamp's decimal digits become the pack name.
        return String.valueOf(timestamp);
    }

    public String getFormat() {
        // Splits magic into four bytes, most significant first, so the first letter comes from the
        // top byte; the bytes are decoded as US-ASCII and lowercased with a fixed locale, giving
        // the same result on every device.
        byte[] letters = {(byte) (magic >>> 24), (byte) (magic >>> 16), (byte) (magic >>> 8), (byte) magic};
        return "." + new String(letters, StandardCharsets.US_ASCII).toLowerCase(Locale.US);
    }
}
