/*
 * Carries an order id through the messaging SDK as UTF-8 JSON with a single content key.
 * Subclasses fix the direction, and decoding and encoding mirror each other, so encoding a message
 * and decoding it again gives back the same content.
 */
package com.cyrorio.umedicine.entity;

import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

// 自定义消息的共同部分：订单号 {"content":"<order id>"}，UTF-8 JSON；患者发出的为CustomizeMessage，医生发来的为CustomizeMessageYs
abstract class OrderIdMessage extends MessageContent {

    public String content;

    OrderIdMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, "UTF-8")).optString("content");
        } catch (Exception e) {
            // Bytes that do not parse leave content null instead of failing the message.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content == null ? "" : content);
            return json.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
