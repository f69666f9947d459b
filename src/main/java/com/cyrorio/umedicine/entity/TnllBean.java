/*
 * Pairs a name with a list of order records covering doctor or therapist, option, payment, refund,
 * coupon and address details as strings. Only name and each record's orders_state have accessors;
 * all other fields are read directly.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class TnllBean {

    public String name;
    public List<MemberOrder> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing TnllBean.
     */
    public class MemberOrder{
        public String check_state;
        public String datetime_cancel;
        public String therapist_id;
        public String datetime_created;
        public String doctor_id;
        public String doctor_image;
        public String option_price;
        /**
         * Amounts such as orders_money, money_coupon and money_balance are strings and need
         * parsing before arithmetic.
         */
        public String orders_money;
        public String symptom_state;
        public String orders_state;
        public String money_coupon;
        public String refund_state;
        public String payment_time;
        public String orders_id;
        public String hospital_address;
        public String member_leisure;
        public String option_amount;
        public String orders_answer;
        public String doctor_name;
        public String datetime_finish;
        public String option_image;
        public String title_name;
        public String therapist_image;
        public String discuss_state;
        public String orders_no;
        public String payment_state;
        public String therapist_type;
        public String member_address;
        public String therapist_name;
        public String option_name;
        public String money_balance;

        /**
         * Returns the public field unchanged, so it matches direct reads of orders_state.
         */
        public String getOrders_state() {
            return orders_state;
        }

        public void setOrders_state(String orders_state) {
            this.orders_state = orders_state;
        }
    }
}
