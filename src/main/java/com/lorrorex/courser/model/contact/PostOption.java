package com.lorrorex.courser.model.contact;

/**
 * 帖子的投票选项
 */
public class PostOption {
}
