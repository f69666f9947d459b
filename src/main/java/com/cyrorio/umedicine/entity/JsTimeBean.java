/*
 * Wraps one time entry whose bespeak_time is typed Object, so readers must inspect it and cast it.
 */
package com.cyrorio.umedicine.entity;

public class JsTimeBean {

    public JsTime data;

    public class JsTime {
        public Object bespeak_time;
    }
}
