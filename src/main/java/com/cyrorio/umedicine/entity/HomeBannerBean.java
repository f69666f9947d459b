/*
 * Holds a list of banners, each an image and a query string.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//轮播图信息
public class HomeBannerBean {

    public List<HomeBanner> data;

    public class HomeBanner{
        public String banner_image;
        public String banner_query;
    }
}
