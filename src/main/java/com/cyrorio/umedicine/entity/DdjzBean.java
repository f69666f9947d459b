package com.cyrorio.umedicine.entity;

// list item of AllOrderActivity's ddjz adapter: {"name"}
public class DdjzBean {

    public String name;
}
