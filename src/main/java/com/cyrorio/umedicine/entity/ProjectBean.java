/*
 * Maps the project-list reply onto fields: data holds one Project per project, tied to its service
 * by service_id, with its duration, sales price, posture setting and order and follow counts, all
 * as Strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=project: {"code":"0","data":[{"project_id","service_id","project_name","project_thumb","project_minute","price_sales","setting_posture","amount_orders","amount_follow"}]}
//项目列表
public class ProjectBean {

    public List<Project> data;

    public class Project {
        public String project_id;
        public String service_id;
        public String project_name;
        public String project_thumb;
        public String project_minute;
        public String price_sales;
        public String setting_posture;
        public String amount_orders;
        public String amount_follow;
    }
}
