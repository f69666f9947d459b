/*
 * Holds one order's details: payment, refund, coupon and balance amounts, member contact and
 * address, states and timestamps as strings, plus a list of ordered options.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//旅游接单详情
public class LLOrderInfoBean {

    public LLOrderInfo data;

    public class LLOrderInfo{
        public String therapist_name;
        public String member_leisure;
        public String refund_state;
        public String orders_money;
        public String money_coupon;
        public String money_balance;
        public String orders_state;
        public String payment_time;
        public String member_address;
        public String payment_state;
        public String orders_no;
        public String orders_id;
        public String discuss_state;
        public String datetime_cancel;
        public String receive_course;
        public String member_name;
        public String member_mobile;
        public String datetime_created;
        public String orders_course;
        /**
         * Each option carries its own price, amount and type as strings; no totals are computed
         * here.
         */
        public List<OrderOptions> orders_options;
        /**
         * Non-static inner class of LLOrderInfo, which is itself inner to LLOrderInfoBean, so an
         * instance needs both enclosing objects.
         */
        public class OrderOptions{
            public String option_image;
            public String option_name;
            public String option_id;
            public String option_price;
            public String option_attach;
            public String option_amount;
            public String option_type;
        }
    }
}
