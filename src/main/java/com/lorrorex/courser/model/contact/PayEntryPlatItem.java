package com.lorrorex.courser.model.contact;

/**
 * 支付平台
 */
public class PayEntryPlatItem {
}
