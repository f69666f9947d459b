package com.cyrorio.umedicine.entity;

// list item of AllOrderActivity's consultation adapter: {"name"}
public class ConsultationBean {

    public String name;
}
