/*
 * Event that tells a red-dot badge whether new messages exist, scoped by a subType string; build
 * sets both fields and leaves eventKey unset.
 */
package com.lorrorex.courser.bean;

/**
 * 我是学生 咖枢 更新小红点
 */
public class MyCafeHouseRedPointUpdateEvent extends BaseEvent {
    public boolean haveNewMsg;
    public String subType;

    public static MyCafeHouseRedPointUpdateEvent build(String subType, boolean haveNewMsg) {
        MyCafeHouseRedPointUpdateEvent event = new MyCafeHouseRedPointUpdateEvent();
        event.subType = subType;
        event.haveNewMsg = haveNewMsg;
        return event;
    }
}
