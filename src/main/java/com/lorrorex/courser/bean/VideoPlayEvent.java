/*
 * Event that carries one int type, stored by build; eventKey stays unset.
 */
package com.lorrorex.courser.bean;

public class VideoPlayEvent extends BaseEvent {

  public int type;

  public static VideoPlayEvent build(int type) {
    VideoPlayEvent event = new VideoPlayEvent();
    event.type = type;
    return event;
  }

}
