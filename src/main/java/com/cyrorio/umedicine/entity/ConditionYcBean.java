/*
 * Holds a list of herbal items, each with an id, name and price as strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class ConditionYcBean {

    public List<ConditionYc> data;

    public class ConditionYc{
        public String herbal_price;
        public String herbal_id;
        public String herbal_name;
    }
}
