/*
 * Holds a list of saved project records with market and sales prices, duration and creation time,
 * all kept as strings that callers must parse before comparing or computing.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class CollectProjectBean {

    public List<CollectProject> data;

    public class CollectProject{
        public String collect_id;
        public String project_id;
        public String project_name;
        public String price_market;
        public String price_sales;
        public String project_thumb;
        public String project_minute;
        public String service_id;
        public String setting_posture;
        public String datetime_created;
    }
}
