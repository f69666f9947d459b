// Stands in for Umeng share's UMShareConfig: the stand-in shares nothing, so the settings change nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isOpenShareEditActivity(boolean open) {
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        return this;
    }
}
