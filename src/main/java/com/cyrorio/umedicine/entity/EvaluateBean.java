/*
 * Holds a list of reviews, each with the reviewer's mobile and portrait, text, time and three
 * separate star ratings for project, service and express, all as strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class EvaluateBean {

    public List<Evaluate> data;

    public class Evaluate{
        public String discuss_id;
        public String member_mobile;
        public String option_name;
        public String member_portrait;
        public String discuss_describe;
        public String project_star;
        public String datetime_created;
        public String service_star;
        public String express_star;
    }
}
