/*
 * Holds a message string plus two numeric fields; FeedBackTypeTagData extends it.
 */
package com.lorrorex.courser.model.contact;

public class DataBase {
    public String msg;
    public int rpco;
    public long tssr;
}
