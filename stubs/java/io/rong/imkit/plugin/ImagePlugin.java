// Stand-in for RongCloud IM kit's image plugin of the input bar: its icon and title.
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ImagePlugin {

    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    public String obtainTitle(Context context) {
        return "图片";
    }
}
