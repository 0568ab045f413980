/*
 * Event that has no fields of its own beyond those it inherits from BaseEvent.
 */
package com.lorrorex.courser.bean;

public class LoadDanmakuFileEvent extends BaseEvent {
}
