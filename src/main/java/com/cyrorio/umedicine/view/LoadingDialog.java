/*
 * The same dialog as WaitDialog, reachable from the view package, taking the same constructor
 * arguments.
 */
package com.cyrorio.umedicine.view;

import android.content.Context;

import com.cyrorio.umedicine.utils.WaitDialog;

/**
 * 加载框，即WaitDialog
 */
public class LoadingDialog extends WaitDialog {

    public LoadingDialog(Context context, String msg) {
        super(context, msg);
    }
}
