/*
 * Maps the group list of the detail-page reply onto fields; each MedicalGroupBean also carries a
 * selection flag that the reply does not send.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// x=doct&y=solution&z=pill: {"code":"0","data":[{"type_id","type_name"}]}
//医馆详情的分组数据
public class MedicalOneBean {

    public List<MedicalGroupBean> data;

    public class MedicalGroupBean {
        public String type_id;
        public String type_name;
        /**
         * Holds local UI state only; it is false after parsing until setChecked is called.
         */
        private boolean isChecked;

        public String getType_name() {
            return type_name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
