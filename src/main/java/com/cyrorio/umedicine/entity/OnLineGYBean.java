package com.cyrorio.umedicine.entity;

// list item of OnLineGYAdapter: {"name","weight"}
//药材及克数
public class OnLineGYBean {

    public String name;
    public String weight;
}
