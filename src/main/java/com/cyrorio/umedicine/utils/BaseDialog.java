/*
 * Applies the app's Theme_Light_Dialog style to every dialog built on this class.
 */
package com.cyrorio.umedicine.utils;

import android.app.Dialog;
import android.content.Context;

import com.cyrorio.umedicine.R;

/**
 * 提示框的基类：无标题的透明对话框，内容由setContentView给出
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }
}
