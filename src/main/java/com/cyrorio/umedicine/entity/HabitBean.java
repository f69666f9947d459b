package com.cyrorio.umedicine.entity;

// built on the device (UserInfoAct's habit list), not parsed
//生活习惯
public class HabitBean {

    public String name;
    public boolean checked;

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
