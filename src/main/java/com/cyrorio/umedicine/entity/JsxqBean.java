/*
 * Holds one therapist's detail record: profile and count strings, two Object-typed fields and a
 * list of offered services.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class JsxqBean {

    public Jsxq data;
    public class Jsxq{
        public String amount_follow;
        public String therapist_gender;
        public String therapist_type;
        /**
         * therapist_project and period_recess are typed Object, so readers must check their
         * runtime type before casting.
         */
        public Object therapist_project;
        public String therapist_image;
        public String therapist_describe;
        public String therapist_star;
        public String amount_orders;
        public String therapist_name;
        public String therapist_id;
        public String service_id;
        public String follow_state;
        public String title_name;
        public Object period_recess;
        /**
         * Elements use the Project type nested in ProjectBean, so changes to that class change
         * what this list holds.
         */
        public List<ProjectBean.Project> therapist_service;
        public class RapistProject{
            public String amount_follow;
            public String price_market;
            public String project_minute;
            public String service_id;
            public String project_thumb;
            public String project_name;
            public String project_id;
            public String price_sales;
            public String amount_orders;
            public String setting_posture;
        }

    }


}
