/*
 * Holds one project's details: prices, duration, description, image and counts as strings, plus
 * its package options.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class ProjectDetailsBean {

    public ProjectDetails data;

    public class ProjectDetails{
        public String price_market;
        public String project_minute;
        public String amount_follow;
        public String service_id;
        public String project_describe;
        /**
         * Reuses ActivePackageBean, so each package carries a checked flag that is false unless it
         * is set.
         */
        public List<ActivePackageBean> project_package;
        public String collect_state;
        public String project_id;
        public String project_image;
        public String price_sales;
        public String project_name;
        public String amount_orders;
        public String setting_posture;
    }


}
