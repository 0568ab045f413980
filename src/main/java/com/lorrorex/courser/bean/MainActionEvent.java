/*
 * Event that carries an ActionType and an eventKey; the private constructor forces callers to
 * create it through build, which sets both.
 */
package com.lorrorex.courser.bean;

public class MainActionEvent extends BaseEvent {

  private MainActionEvent() {
  }

  public static MainActionEvent build(String eventKey, ActionType type) {
    MainActionEvent event = new MainActionEvent();
    event.eventKey = eventKey;
    event.type = type;
    return event;
  }

  public ActionType type;

  public enum ActionType {
    Play, Chat, Download, Buy;
  }
}
