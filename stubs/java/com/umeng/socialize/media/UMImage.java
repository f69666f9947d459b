// Stands in for Umeng share's UMImage: an image made from a resource (nothing is shared).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
