/*
 * Shipping address identified by address_id, with is_default as an int flag.
 */
package com.lorrorex.courser.model.contact;

/**
 * 收货地址；is_default为1表示默认地址
 */
public class MyAddressInfo {

    public int address_id;

    public int is_default;
}
