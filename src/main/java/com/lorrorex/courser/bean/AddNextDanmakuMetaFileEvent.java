/*
 * Event that carries one int position, offest, set through build; eventKey is never assigned here.
 */
package com.lorrorex.courser.bean;

/**
 * 消息中心 增加下一页
 */
public class AddNextDanmakuMetaFileEvent extends BaseEvent {

	public int offest;  // 当前排在列表中的顺序

	public static AddNextDanmakuMetaFileEvent build(int offest) {

		AddNextDanmakuMetaFileEvent event = new AddNextDanmakuMetaFileEvent();
		event.offest = offest;
		return event;
	}
}
