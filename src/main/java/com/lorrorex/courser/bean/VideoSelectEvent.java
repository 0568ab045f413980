/*
 * Event that carries the selected VideoBean together with an eventKey, both set in one build call.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.VideoBean;

public class VideoSelectEvent extends BaseEvent {

  public VideoBean video;

  public static VideoSelectEvent build(String eventKey, VideoBean video) {
    VideoSelectEvent event = new VideoSelectEvent();
    event.eventKey = eventKey;
    event.video = video;
    return event;
  }
}
