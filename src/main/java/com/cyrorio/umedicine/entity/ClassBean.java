/*
 * Gson target for the disease-category reply; only data is mapped, and each entry's fields keep
 * the JSON key names, all as strings.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=disease: {"code":"0","data":[{"disease_id","disease_name","disease_icon","disease_describe"}]}
//病症分类
public class ClassBean {

    public List<DiseaseClass> data;

    public class DiseaseClass {
        public String disease_id;
        public String disease_name;
        public String disease_icon;
        public String disease_describe;
    }
}
