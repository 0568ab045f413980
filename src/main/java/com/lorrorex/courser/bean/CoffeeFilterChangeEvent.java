/*
 * Event that carries the key of the filter now selected; build sets only that key and leaves
 * eventKey unset.
 */
package com.lorrorex.courser.bean;

/**
 * 通知课程界面的过滤条修改，以修改listview的数据标记
 */

public class CoffeeFilterChangeEvent extends BaseEvent {
  public String currentFilterKey;

  public static CoffeeFilterChangeEvent build(String currentFilterKey) {
    CoffeeFilterChangeEvent event = new CoffeeFilterChangeEvent();
    event.currentFilterKey = currentFilterKey;
    return event;
  }
}
