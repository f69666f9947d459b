/*
 * Maps the user's course cards onto one shape, and two different queries return that shape: data
 * holds one Lck per card, with remaining uses and the start and end times all kept as Strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=personal&z=course and x=users&y=course&z=service: {"code":"0","data":[{"receive_id","course_id","course_name","amount_usable","datetime_start","datetime_finish"}]}
//我的疗程卡
public class LckBean {

    public List<Lck> data;

    public class Lck {
        public String receive_id;
        public String course_id;
        public String course_name;
        public String amount_usable;
        public String datetime_start;
        public String datetime_finish;
    }
}
