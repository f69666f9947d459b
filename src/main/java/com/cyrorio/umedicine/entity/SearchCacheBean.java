/*
 * One class serves as both the saved history wrapper and each entry in it: the wrapper uses only
 * data, and each entry uses only name.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// kept on the device by KeywordSearchAct: {"data":[{"name"}]}
//搜索历史
public class SearchCacheBean {

    public String name;
    public List<SearchCacheBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(List<SearchCacheBean> data) {
        this.data = data;
    }
}
