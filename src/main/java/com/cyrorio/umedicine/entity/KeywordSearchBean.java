/*
 * Holds keyword search results as two lists, doctors and projects, with each element a nested
 * class of string fields.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class KeywordSearchBean {

    public KeywordSearch data;

    public class KeywordSearch{
        public List<DoctorBean> doctor;
        /**
         * Inside this class the simple name ProjectBean resolves to the nested class below, not to
         * the package-level ProjectBean.
         */
        public List<ProjectBean> project;
    }

    /**
     * DoctorBean and ProjectBean are non-static, so instances need an enclosing KeywordSearchBean.
     */
    public class DoctorBean{
        public String amount_follow;
        public String amount_orders;
        public String doctor_type;
        public String doctor_state;
        public String residue_degree;
        public String follow_state;
        public String doctor_id;
        public String doctor_describe;
        public String doctor_image;
        public String title_name;
        public String money_consult;
        public String doctor_gender;
        public String money_initial;
        public String money_regist;
        public String doctor_name;
        public String doctor_star;
        /**
         * Typed Object, so readers must check its runtime type before casting.
         */
        public Object doctor_disease;

    }

    public class ProjectBean{
        public String amount_follow;
        public String amount_orders;
        public String price_market;
        public String price_sales;
        public String project_id;
        public String project_name;
        public String project_minute;
        public String project_thumb;
        public String service_id;
        public String setting_posture;
    }
}
