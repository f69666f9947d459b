/*
 * Holds a list of recommended doctors with counts, rating, image, title, gender and name as
 * strings, and doctor_disease typed Object, which needs a type check before casting.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class YsRecommendBean {

    public List<RecommendBean> data;

    public class RecommendBean{
        public String amount_follow;
        public String amount_orders;
        public Object doctor_disease;
        public String doctor_id;
        public String doctor_star;
        public String doctor_image;
        public String title_name;
        public String doctor_gender;
        public String doctor_name;
    }
}
