/*
 * Maps the course-card list reply onto fields: data holds one HomeLck per card, with the price
 * kept as a String.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=course: {"code":"0","data":[{"course_id","course_name","course_image","course_money"}]}
//疗程卡列表
public class HomeLckBean {

    public List<HomeLck> data;

    public class HomeLck {
        public String course_id;
        public String course_name;
        public String course_image;
        public String course_money;
    }
}
