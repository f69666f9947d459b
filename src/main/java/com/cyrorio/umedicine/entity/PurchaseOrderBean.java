/*
 * Holds one order number string, exposed both as a public field and through a getter and setter.
 */
package com.cyrorio.umedicine.entity;

public class PurchaseOrderBean {

    public String order_num;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
