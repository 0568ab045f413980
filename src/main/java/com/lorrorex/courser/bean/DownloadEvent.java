/*
 * Event that reports a download's int status code under an eventKey; the longer build also carries
 * the progress and a file path.
 */
package com.lorrorex.courser.bean;

public class DownloadEvent extends BaseEvent {
  private int status;
  private int progress;
  private String filePath;

  /**
   * Status-only form: progress stays 0 and filePath stays null.
   */
  public static DownloadEvent build(String eventKey, int status) {
    DownloadEvent event = new DownloadEvent();
    event.eventKey = eventKey;
    event.status = status;
    return event;
  }

  public static DownloadEvent build(String eventKey, int status, int progress, String filePath) {
    DownloadEvent event = new DownloadEvent();
    event.eventKey = eventKey;
    event.status = status;
    event.progress = progress;
    event.filePath = filePath;
    return event;
  }

  public int getStatus() {
    return status;
  }

  public int getProgress() {
    return progress;
  }

  public String getFilePath() {
    return filePath;
  }
}
