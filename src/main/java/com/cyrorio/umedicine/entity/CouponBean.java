/*
 * Gson target for the member's coupon reply; data holds coupons whose amount and end time arrive
 * as strings, with fields named after the JSON keys.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=personal&z=coupon: {"code":"0","data":[{"coupon_id","coupon_name","coupon_money","coupon_slogan","datetime_finish"}]}
//优惠券
public class CouponBean {

    public List<Coupon> data;

    public class Coupon {
        public String coupon_id;
        public String coupon_name;
        public String coupon_money;
        public String coupon_slogan;
        public String datetime_finish;
    }
}
