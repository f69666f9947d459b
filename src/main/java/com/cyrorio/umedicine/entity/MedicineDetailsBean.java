/*
 * Holds one doctor's detail record: profile text, counts, fees, rating, gender and hospital
 * address as strings, plus doctor_disease typed Object.
 */
package com.cyrorio.umedicine.entity;

public class MedicineDetailsBean {

    public MedicineDetails data;

    public class MedicineDetails{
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
        public String hospital_address;
        public String money_consult;
        public String doctor_gender;
        public String money_initial;
        public String money_regist;
        public String doctor_name;
        public String doctor_star;
        /**
         * Readers must check its runtime type before casting, since nothing here fixes it.
         */
        public Object doctor_disease;
    }
}
