/*
 * Holds one user's profile: portrait, nickname, gender, birthday, mobile, medical, allergy and
 * habit notes, and spending and score figures, all as strings that callers parse before numeric
 * use.
 */
package com.cyrorio.umedicine.entity;

public class UserInfoBean {

    public GetUserInfo data;

    public class GetUserInfo{
        public String member_portrait;
        public String consume_money;
        public String datetime_created;
        public String habits_customs;
        public String member_birthday;
        public String portraitUri;
        public String member_gender;
        public String name;
        public String consume_amount;
        public String allergic_history;
        public String id;
        public String member_score;
        public String member_finance;
        public String member_nick;
        public String medical_history;
        public String member_mobile;
    }
}
