/*
 * Holds a list of order records that combine order, payment, refund, shipping and doctor details
 * as strings; only orders_state has a getter and setter, and the other fields are read directly.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class ConditionListBean {

    public List<Condition> data;

    /**
     * Non-static inner class, so each Condition needs an enclosing ConditionListBean instance to
     * be created.
     */
    public class Condition{
        public String orders_id;
        public String money_amount;
        public String orders_state;
        public String recipel_admin;
        public String recipel_zdjg;
        public String doctor_id;
        public String solution_id;
        public String doctor_mobile;
        public String orders_money;
        public String solution_zdjg;
        public String payment_state;
        public String doctor_image;
        public String doctor_name;
        public String refund_state;
        public String payment_time;
        public String express_state;
        public String express_code;
        public String orders_no;
        public String datetime_created;
        public String buy_state;
        public String solution_created;

        /**
         * Returns the public field unchanged, so reading the field directly gives the same value.
         */
        public String getOrders_state() {
            return orders_state;
        }

        public void setOrders_state(String orders_state) {
            this.orders_state = orders_state;
        }
    }
}
