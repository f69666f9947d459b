/*
 * Holds a purchased prescription: a detail record in data, plus top-level name and weigth strings
 * with accessors. The detail record mixes order, shipping, member, doctor and pharmacy strings
 * with three lists that all share one nested OrderOptions type.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//购买药方
public class PurchasePeiFangBean {

    public PurchasePeiFang data;
    /**
     * name and weigth sit beside data, not inside it, so they are set and read independently of
     * the detail record.
     */
    public String name;
    public String weigth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeigth() {
        return weigth;
    }

    public void setWeigth(String weigth) {
        this.weigth = weigth;
    }

    public class PurchasePeiFang{
        public String orders_state;
        public String solution_bcsm;
        public String recipel_reject;
        public String recipel_verify;
        public String solution_fysj;
        public String solution_zdjg;
        public String recipel_fysm;
        public String recipel_bcsm;
        public String doctor_name;
        public String datetime_updated;
        public String member_name;
        public String member_mobile;
        public String recipel_fyjs;
        public String express_money;
        public String pharmacy_name;
        public String pill_id;
        public String orders_no;
        public String express_state;
        public String member_address;
        public String datetime_created;
        public String solution_fysm;
        public String solution_gyjs;
        public String pill_name;
        /**
         * solution_herbal, recipel_herbal and orders_options are all List<OrderOptions>, so an
         * edit to OrderOptions changes all three.
         */
        public List<OrderOptions> solution_herbal;
        public String solution_jysm;
        public String doctor_image;
        public String recipel_fysj;
        public String recipel_jysm;
        public String recipel_jksm;
        public String orders_id;
        public String pharmacy_id;
        public String recipel_zdjg;
        public String pharmacy;
        public String recipel_admin;
        public String recipel_gyjs;
        public String express_name;
        public List<OrderOptions> recipel_herbal;
        public List<OrderOptions> orders_options;
        public String orders_money;
        public String solution_jksm;
        public String pill;
        public String express_code;
        /**
         * Holds only price, name, id and amount, all strings; amounts must be parsed before being
         * multiplied by price.
         */
        public class OrderOptions{
            public String option_price;
            public String option_name;
            public String option_id;
            public String option_amount;
        }
    }
}
