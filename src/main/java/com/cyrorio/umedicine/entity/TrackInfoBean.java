/*
 * Maps the shipment-trace reply onto fields: data holds one Track per step, with its text and
 * time.
 */
package com.cyrorio.umedicine.entity;

import java.util.List;

// /api/express/trace: {"code":"0","data":[{"context","ftime"}]}
//物流跟踪
public class TrackInfoBean {

    public List<Track> data;

    public class Track {
        public String context;
        public String ftime;
    }
}
