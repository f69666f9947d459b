/*
 * Describes one package option plus a mutable checked flag, read and written through isChecked and
 * setChecked; the other fields, price and minutes included, are plain strings.
 */
package com.cyrorio.umedicine.entity;

//项目底部套餐数据
public class ActivePackageBean {

    public boolean checked;
    public String service_id;
    public String project_name;
    public String project_thumb;
    public String project_minute;
    public String package_id;
    public String package_price;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
