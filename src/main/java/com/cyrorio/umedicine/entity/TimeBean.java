package com.cyrorio.umedicine.entity;

// built on the device: one day of the booking calendar
public class TimeBean {

    public String date;
    public String week;
    private boolean isChecked;

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
