package com.cyrorio.umedicine.entity;

// 自定义消息：患者发出的订单号 {"content":"<order id>"}，UTF-8 JSON
public class CustomizeMessage extends OrderIdMessage {

    public CustomizeMessage(byte[] data) {
        super(data);
    }
}
