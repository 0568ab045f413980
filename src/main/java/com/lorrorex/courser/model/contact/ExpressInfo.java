package com.lorrorex.courser.model.contact;

/**
 * 订单的快递信息
 */
public class ExpressInfo {
}
