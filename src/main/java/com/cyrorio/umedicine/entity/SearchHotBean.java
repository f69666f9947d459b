/*
 * Holds a list of hot search entries, each only a word_name string.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//热门搜索
public class SearchHotBean {

    public List<HotBean> data;

    public class HotBean {
        public String word_name;
    }
}
