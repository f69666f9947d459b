/*
 * Holds a list of pharmacy entries, each with pharmacy, district, pill and relation ids, names, a
 * notice and a price as strings, plus a private checked flag. Every string field is public and
 * also has a getter and setter, so both routes touch the same value; the checked flag is reachable
 * only through isChecked and setChecked.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

//医馆详情的子数据信息
public class MedicalTwoBean {


    public List<MedicalChildBean> data;

    /**
     * Non-static element type, so each MedicalChildBean needs an enclosing MedicalTwoBean to be
     * created.
     */
    public class MedicalChildBean {

        public String pharmacy_id;
        public String pharmacy_alpha;
        public String pharmacy_notice;
        public String pill_id;
        public String relation_id;
        public String district_name;
        public String pharmacy_name;
        public String district_id;
        /**
         * Price is a string; parse it before summing or comparing entries.
         */
        public String pharmacy_price;

        /**
         * Private and false by default, so a freshly built entry starts unchecked; it is the only
         * field not exposed publicly.
         */
        private boolean isChecked;



        public String getPharmacy_notice() {
            return pharmacy_notice;
        }

        public void setPharmacy_notice(String pharmacy_notice) {
            this.pharmacy_notice = pharmacy_notice;
        }

        public String getPharmacy_alpha() {
            return pharmacy_alpha;
        }

        public void setPharmacy_alpha(String pharmacy_alpha) {
            this.pharmacy_alpha = pharmacy_alpha;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getPill_id() {
            return pill_id;
        }

        public void setPill_id(String pill_id) {
            this.pill_id = pill_id;
        }

        public String getPharmacy_id() {
            return pharmacy_id;
        }

        public void setPharmacy_id(String pharmacy_id) {
            this.pharmacy_id = pharmacy_id;
        }

        public String getPharmacy_name() {
            return pharmacy_name;
        }

        public void setPharmacy_name(String pharmacy_name) {
            this.pharmacy_name = pharmacy_name;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getPharmacy_price() {
            return pharmacy_price;
        }

        public void setPharmacy_price(String pharmacy_price) {
            this.pharmacy_price = pharmacy_price;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Assigns through the unqualified field name; the parameter is named checked, not
         * isChecked, so nothing is shadowed.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
