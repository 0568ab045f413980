package com.lorrorex.courser.bean;

/**
 * IM账号在其他设备登录被踢下线
 */
public class KickedOfflineByOtherClientEvent extends BaseEvent {
}
