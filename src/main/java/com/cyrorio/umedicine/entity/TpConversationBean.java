/*
 * Holds only a name string, with no accessors or other state.
 */
package com.cyrorio.umedicine.entity;

//第三方账号会话列表
public class TpConversationBean {
    public String name;

}
