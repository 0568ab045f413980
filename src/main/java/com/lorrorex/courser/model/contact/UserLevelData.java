package com.lorrorex.courser.model.contact;

/**
 * 用户等级
 */
public class UserLevelData {
}
