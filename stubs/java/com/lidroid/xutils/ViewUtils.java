// Stands in for xUtils' ViewUtils: the app uses no xUtils annotations, so there is nothing to inject.
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {
    public static void inject(Object handler, View view) {
    }
}
