/*
 * A WebView subclass that adds no behaviour, with the context and attribute-set constructors so
 * layouts can inflate it.
 */
package com.cyrorio.umedicine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页中显示图文内容的WebView
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
