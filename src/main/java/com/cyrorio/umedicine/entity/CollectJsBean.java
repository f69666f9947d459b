/*
 * Holds a list of saved therapist records; every field, counts and star rating included, is a
 * string, so numeric use needs parsing first.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class CollectJsBean {

    public List<CollectJs> data;

    public class CollectJs{
        public String follow_id;
        public String amount_orders;
        public String therapist_name;
        public String therapist_image;
        public String amount_follow;
        public String therapist_id;
        public String therapist_star;
        public String title_name;
    }
}
