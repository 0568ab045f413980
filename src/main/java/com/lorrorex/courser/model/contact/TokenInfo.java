/*
 * Adds a single token string to ContractBase's common response fields.
 */
package com.lorrorex.courser.model.contact;

/**
 * IM连接用的token
 */
public class TokenInfo extends ContractBase {

    public String token;
}
