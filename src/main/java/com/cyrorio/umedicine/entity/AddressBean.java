/*
 * Gson target for the shipping-address list reply. Only data is mapped, and each Address field
 * carries the exact JSON key name. Every value, latitude and longitude included, is kept as a
 * string, and "code" has no field, so parsing ignores it.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=address: {"code":"0","data":[{"address_id","member_name","member_mobile","address_district","address_street","address_content","address_latitude","address_longitude","address_type"}]}
//收货地址
public class AddressBean {

    public List<Address> data;

    public class Address {
        public String address_id;
        public String member_name;
        public String member_mobile;
        public String address_district;
        public String address_street;
        public String address_content;
        public String address_latitude;
        public String address_longitude;
        public String address_type;
    }
}
