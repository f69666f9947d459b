/*
 * Holds one advert payload with two slots, bar and hot; their classes have identical fields but
 * are distinct types, so one cannot be passed where the other is expected.
 */
package com.cyrorio.umedicine.entity;

//广告位信息
public class HomeAdverBean {

    public HomeAdver data;

    public class HomeAdver{
        public Bar bar;
        public Hot hot;

        public class Bar{
            public String advert_name;
            public String advert_query;
            public String advert_image;
        }

        public class Hot{
            public String advert_name;
            public String advert_query;
            public String advert_image;
        }
    }
}
