/*
 * Vote option with a server id and text, with the local isChecked state kept on the same object.
 */
package com.lorrorex.courser.model.contact;

/**
 * 帖子的投票选项
 */
public class PostOption {

    public int option_id;

    public String content;

    /** 本地勾选状态 */
    public boolean isChecked;
}
