/*
 * Holds a list of order records with option, payment, refund, coupon, balance and address details,
 * all as strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class ZxOrderBean {

    public List<ZxOrder> data;

    public class ZxOrder{
        /**
         * datetime_finish, datetime_created and datetime_cancel are strings, so sorting by time
         * needs parsing first.
         */
        public String datetime_finish;
        public String orders_id;
        public String member_leisure;
        public String option_name;
        public String discuss_state;
        public String hospital_address;
        public String money_balance;
        public String datetime_created;
        public String option_price;
        public String orders_state;
        public String doctor_name;
        /**
         * orders_money, money_coupon and money_balance are separate strings; no total or
         * difference is computed here.
         */
        public String orders_money;
        public String money_coupon;
        public String refund_state;
        public String option_amount;
        public String payment_time;
        public String member_address;
        public String orders_no;
        public String payment_state;
        public String datetime_cancel;
    }
}
