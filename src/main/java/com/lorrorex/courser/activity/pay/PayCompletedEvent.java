package com.lorrorex.courser.activity.pay;

import com.lorrorex.courser.bean.BaseEvent;

/**
 * 购买完成（已扣款），课程列表据此刷新
 */
public class PayCompletedEvent extends BaseEvent {
}
