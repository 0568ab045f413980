/*
 * Plain holder for one resource pack entry: its id, the name length in bytes, and the name itself.
 * Nothing here checks that nameLength agrees with name.
 */
package com.lorrorex.courser.binary.model.pack;

/**
 * 资源包中的一项：id、名字长度（字节）和名字（弹幕包中是弹幕的文字）
 */
public class PackEntry {

    private long id;

    private int nameLength;

    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNameLength() {
        return nameLength;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
