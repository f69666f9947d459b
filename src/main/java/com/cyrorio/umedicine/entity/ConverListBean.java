/*
 * Holds a list of chat sessions, each linking a doctor's id, name and image to a chat id.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//会话列表
public class ConverListBean {

    public List<GetConverList> data;

    public class GetConverList {
        public String doctor_name;
        public String doctor_id;
        public String doctor_image;
        public String chat_id;
    }
}
