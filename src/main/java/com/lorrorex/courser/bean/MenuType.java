/*
 * Four bottom menu tabs; their declaration order fixes their ordinal values.
 */
package com.lorrorex.courser.bean;

/**
 * 底部菜单
 */
public enum MenuType {
    Home, Teacher, Discover, Me
}
