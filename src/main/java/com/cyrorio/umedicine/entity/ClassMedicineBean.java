/*
 * Pairs a name with a list of doctor records; only name has accessors, while the list and every
 * record field are public and read directly.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

public class ClassMedicineBean {

    public String name;
    public List<Medicine> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Non-static inner class, so creating one outside needs an enclosing instance, as in outer.new
     * Medicine().
     */
    public class Medicine{
        public String amount_follow;
        public String amount_orders;
        public String doctor_type;
        public String doctor_state;
        public String residue_degree;
        public String follow_state;
        public String doctor_id;
        public String doctor_describe;
        public String doctor_image;
        public String title_name;
        public String adept_id;
        public String money_consult;
        public String doctor_gender;
        public String money_initial;
        public String money_regist;
        public String doctor_name;
        public String doctor_star;
        /**
         * Typed Object, so code using it must check its runtime type before casting.
         */
        public Object doctor_disease;
    }
}
