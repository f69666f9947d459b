/*
 * Maps the channel-list reply onto fields: data holds one Navigation entry, an id and a display
 * name, per channel.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// /api/assist/channel: {"code":"0","data":[{"channel_id","channel_name"}]}
//导航栏目录
public class NavigationBean {

    public List<Navigation> data;

    public class Navigation {
        public String channel_id;
        public String channel_name;
    }
}
