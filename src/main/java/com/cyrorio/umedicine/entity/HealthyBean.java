/*
 * Maps the therapist-list reply onto fields: data holds one Healthy entry per therapist, and every
 * value, including the star rating and counts, is kept as a String.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=therapist: {"code":"0","data":[{"therapist_id","therapist_name","therapist_image","therapist_star","title_name","amount_orders","amount_follow"}]}
//灵疗师列表
public class HealthyBean {

    public List<Healthy> data;

    public class Healthy {
        public String therapist_id;
        public String therapist_name;
        public String therapist_image;
        public String therapist_star;
        public String title_name;
        public String amount_orders;
        public String amount_follow;
    }
}
