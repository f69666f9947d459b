/*
 * A ProgressDialog showing the given message that a tap outside its window does not close.
 */
package com.cyrorio.umedicine.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待框：转圈加提示文字
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setCanceledOnTouchOutside(false);
    }
}
