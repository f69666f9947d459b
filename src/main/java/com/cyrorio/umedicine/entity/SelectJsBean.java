/*
 * Holds a list of therapist entries with gender, type, state, rating and order count as strings;
 * numeric fields need parsing first.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class SelectJsBean {

    public List<JsBean> data;

    public class JsBean{
        public String therapist_gender;
        public String amount_orders;
        public String therapist_image;
        public String therapist_type;
        public String therapist_id;
        public String therapist_star;
        public String therapist_name;
        public String title_name;
        public String therapist_state;
    }
}
