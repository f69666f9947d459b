/*
 * Maps the system-message reply onto fields: data holds one OfficialMessage per notice, with its
 * id, name, image and creation time, all as Strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=message&z=system: {"code":"0","data":[{"message_id","message_name","message_image","datetime_created"}]}
//官方消息
public class OfficialMessageBean {

    public List<OfficialMessage> data;

    public class OfficialMessage {
        public String message_id;
        public String message_name;
        public String message_image;
        public String datetime_created;
    }
}
