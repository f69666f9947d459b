/*
 * Holds a list of coupons, each with start and finish times, value, name and slogan as strings
 * that callers must parse before use.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class SelectCouponBean {

    public List<SelectCoupon> data;

    public class SelectCoupon{
        public String datetime_start;
        public String datetime_finish;
        public String receive_id;
        public String coupon_money;
        public String coupon_slogan;
        public String coupon_name;
    }
}
