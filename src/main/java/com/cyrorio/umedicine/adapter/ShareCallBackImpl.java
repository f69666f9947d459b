/*
 * Single no-argument callback, ShareSucess, for implementers to supply.
 */
package com.cyrorio.umedicine.adapter;

public interface ShareCallBackImpl {
    public void ShareSucess();
}
