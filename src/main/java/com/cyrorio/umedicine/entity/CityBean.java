package com.cyrorio.umedicine.entity;

import java.util.List;

// {"code":"0","data":[{"district_id","district_name"}]}; isCheck is set on the device, not sent
public class CityBean {

    public List<City> data;

    public class City {
        public String district_id;
        public String district_name;
        public boolean isCheck;
    }
}
