/*
 * Passes the raw byte payload unchanged to OrderIdMessage, which does all the decoding.
 */
package com.cyrorio.umedicine.entity;

// 自定义消息：医生发来的订单号 {"content":"<order id>"}，UTF-8 JSON
public class CustomizeMessageYs extends OrderIdMessage {

    public CustomizeMessageYs(byte[] data) {
        super(data);
    }
}
