/*
 * Request object extending HttpRequest that carries five string parameters: user, herbal, tag,
 * pharmacy and pill. Each has a getter and setter, and the fields are also public, so either route
 * reads or writes the same value.
 */
package com.cyrorio.umedicine.entity;

import com.cyrorio.umedicine.http.HttpRequest;

//上传加工
public class HttpReqOnlineGyBean extends HttpRequest {

    public String user;
    public String herbal;
    public String tag;
    public String pharmacy;
    public String pill;

    public String getPill() {
        return pill;
    }

    public void setPill(String pill) {
        this.pill = pill;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHerbal() {
        return herbal;
    }

    public void setHerbal(String herbal) {
        this.herbal = herbal;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
