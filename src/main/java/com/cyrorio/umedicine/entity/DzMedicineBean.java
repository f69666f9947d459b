/*
 * Gson target for the electronic medical record list; each entry holds doctor, description,
 * diagnosis, hospital, visit date and image as strings named after the JSON keys.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=users&y=medical: {"code":"0","data":[{"medical_id","attending_doctor","disease_describe","diagnosis_result","visiting_hospital","visiting_date","medical_image"}]}
//电子病历
public class DzMedicineBean {

    public List<DzMedicine> data;

    public class DzMedicine {
        public String medical_id;
        public String attending_doctor;
        public String disease_describe;
        public String diagnosis_result;
        public String visiting_hospital;
        public String visiting_date;
        public String medical_image;
    }
}
