/*
 * Holds a list of saved doctor records whose fees, counts and rating are strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class CollectYsBean {

    public List<CollectYs> data;

    public class CollectYs{
        public String follow_id;
        public String amount_orders;
        public String doctor_image;
        public String amount_follow;
        public String title_name;
        public String doctor_id;
        /**
         * Typed Object, unlike its sibling fields, so readers must check its type before casting.
         */
        public Object doctor_disease;
        public String doctor_star;
        public String money_consult;
        public String money_regist;
        public String doctor_name;
    }
}
