/*
 * Mutable holder for one record, filled field by field through setters and read back through
 * getters. time, userId and entryKey are held as long and role as short. Nothing is checked on the
 * way in, so any value passed to a setter is kept as given.
 */
package com.lorrorex.courser.binary.model.pack;

/**
 * 资源包中的一条弹幕记录（26字节）：出现时间（秒）、发送人、内容项的id和角色
 */
public class PackChunk {

    private long time;

    private long userId;

    private long entryKey;

    private short role;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(long entryKey) {
        this.entryKey = entryKey;
    }

    public short getRole() {
        return role;
    }

    public void setRole(short role) {
        this.role = role;
    }
}
