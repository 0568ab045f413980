/*
 * Event that reports upload progress as an int plus a done flag under an eventKey; build stores
 * the values without checks.
 */
package com.lorrorex.courser.bean;

public class UploadProgressEvent extends BaseEvent {

  public int progress;
  public boolean done;

  public static UploadProgressEvent build(String eventKey, int progress, boolean done) {
    UploadProgressEvent event = new UploadProgressEvent();
    event.eventKey = eventKey;
    event.progress = progress;
    event.done = done;
    return event;
  }
}
