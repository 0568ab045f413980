/*
 * Payment outcome enumeration; SUCCESS is its only value.
 */
package com.lorrorex.courser.activity.pay;

/**
 * 支付结果
 */
public enum PayResultType {
    SUCCESS
}
