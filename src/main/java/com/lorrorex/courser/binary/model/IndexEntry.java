/*
 * Plain holder for one index entry; hash can be written but has no getter here.
 */
package com.lorrorex.courser.binary.model;

/**
 * 索引中的一项：资源包的序号和它的校验值
 */
public class IndexEntry {

    private int id;

    private String hash;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
