/*
 * Event that reports a playback position and, optionally, a play status from VideoPlayView. Both
 * builds take an int key and store it as a string, so 7 becomes "7". The shorter form leaves
 * status null.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.view.player.VideoPlayView;

public class VideoPlayProgressEvent extends BaseEvent {
  public int currentPosition;
  public VideoPlayView.PlayStatus status;

  public static VideoPlayProgressEvent build(int eventKey, int currentPosition) {
    VideoPlayProgressEvent event = new VideoPlayProgressEvent();
    event.eventKey = String.valueOf(eventKey);
    event.currentPosition = currentPosition;
    return event;
  }

  public static VideoPlayProgressEvent build(int eventKey, int currentPosition, VideoPlayView.PlayStatus status) {
    VideoPlayProgressEvent event = new VideoPlayProgressEvent();
    event.eventKey = String.valueOf(eventKey);
    event.currentPosition = currentPosition;
    event.status = status;
    return event;
  }
}
