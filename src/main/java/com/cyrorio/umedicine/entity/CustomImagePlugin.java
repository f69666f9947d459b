/*
 * Overrides only the icon and title of the io.rong.imkit image plugin and inherits all other
 * behavior.
 */
package com.cyrorio.umedicine.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.cyrorio.umedicine.R;

import io.rong.imkit.plugin.ImagePlugin;

public class CustomImagePlugin extends ImagePlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_rong_patient);
    }

    @Override
    public String obtainTitle(Context context) {
        // Hard-coded rather than read from resources, so it does not follow the locale.
        return "相册图片";//修改图片插件的标题
    }
}
