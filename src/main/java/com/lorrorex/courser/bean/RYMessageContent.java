/*
 * Plain holder for a custom message's name and its serialized data string; unlike the classes
 * around it, it does not extend BaseEvent.
 */
package com.lorrorex.courser.bean;

public class RYMessageContent {
    //自定义融云消息体
    public String name;
    public String data;  //自定义消息的扩展信息，序列化二进制之后的信息

}
