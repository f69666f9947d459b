/*
 * Holds period_recess and bespeak_time, both typed Object, so readers must check their types
 * before casting.
 */
package com.cyrorio.umedicine.entity;

public class TimeCheckBean {

    public TimeCheck data;

    public class TimeCheck{
        public Object period_recess;
        public Object bespeak_time;
    }
}
