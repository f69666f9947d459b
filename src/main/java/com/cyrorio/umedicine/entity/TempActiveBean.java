/*
 * Wraps a list of package options; setData keeps the passed list itself, so later changes to it
 * show through getData.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//用作保存项目详情中选择的套餐
public class TempActiveBean {

    public List<ActivePackageBean> data;

    public List<ActivePackageBean> getData() {
        return data;
    }

    public void setData(List<ActivePackageBean> data) {
        this.data = data;
    }
}
