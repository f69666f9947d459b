/*
 * Holds a list of recharge records, each a set of strings; the amounts are strings, so callers
 * must parse them before any arithmetic.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//账户明细
public class AccountBean {

    public List<Account> data;

    public class Account{
        public String recharge_id;
        public String recharge_money;
        public String largess_privilege;
        public String largess_money;
        public String datetime_created;
        public String recharge_icon;
        public String recharge_state;
        public String recharge_name;
        public String recharge_image;
    }
}
