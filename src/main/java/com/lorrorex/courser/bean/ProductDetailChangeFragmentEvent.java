/*
 * Event that names which of three product page tabs to switch to; the type is fixed at
 * construction and has no setter.
 */
package com.lorrorex.courser.bean;

/**
 * 课程页面,切换底部TextView
 */

public class ProductDetailChangeFragmentEvent extends BaseEvent {

  public enum ChangeType {
    PRODUCT_DETAIL, PRODUCT_TEACHER, PRODUCT_COMMENT;
  }

  private ChangeType mChangeType;

  public ProductDetailChangeFragmentEvent(ChangeType changeType) {
    this.mChangeType = changeType;

  }

  public ChangeType getChangeType() {
    return mChangeType;
  }

}
