/*
 * Event that carries a payment result type and the trade number it refers to; build is a static
 * alias for the constructor.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.activity.pay.PayResultType;

public class PayResultEvent extends BaseEvent {

  public PayResultEvent(PayResultType payResultType, String tradeno) {
    this.payResultType = payResultType;
    this.tradeNo = tradeno;
  }

  public String tradeNo;
  public PayResultType payResultType;

  public static PayResultEvent build(PayResultType payResultType, String tradeno) {
    return new PayResultEvent(payResultType, tradeno);
  }


}
