package com.lorrorex.courser.model.contact;

/**
 * 钱包充值记录
 */
public class MyWalletRechargeHistory {
}
