package com.cyrorio.umedicine.entity;

// built on the device: one time slot of a calendar day; checked = can be booked, selected = chosen
public class TimeChildBean {

    public String time;
    private boolean isChecked;
    private boolean isSelected;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
