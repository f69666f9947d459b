/*
 * Maps the consultation-message reply onto fields: data holds one Message per symptom entry, and
 * each entry links the described symptom with its doctor and its order. Only orders_state has a
 * setter, so callers can change an order's state locally after parsing.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=message&z=symptom: {"code":"0","data":[{"symptom_id","symptom_describe","doctor_id","doctor_name","doctor_image","title_name","orders_id","orders_state","detail_state","datetime_created"}]}
//问诊消息
public class MessageBean {

    public List<Message> data;

    public class Message {
        public String symptom_id;
        public String symptom_describe;
        public String doctor_id;
        public String doctor_name;
        public String doctor_image;
        public String title_name;
        public String orders_id;
        public String orders_state;
        public String detail_state;
        public String datetime_created;

        public void setOrders_state(String orders_state) {
            this.orders_state = orders_state;
        }
    }
}
