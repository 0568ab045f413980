/*
 * Event that signals a failed video upload; it carries only the eventKey that build sets.
 */
package com.lorrorex.courser.bean;

public class UploadVideoFailedEvent extends BaseEvent {
  public static UploadVideoFailedEvent build(String eventKey) {
    UploadVideoFailedEvent event = new UploadVideoFailedEvent();
    event.eventKey = eventKey;
    return event;
  }
}
