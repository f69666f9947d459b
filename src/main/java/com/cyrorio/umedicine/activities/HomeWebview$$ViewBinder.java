/*
 * Binds the back button, title, web view and progress bar of the web page screen to fields of the
 * target activity by resource id, and clears all four fields on unbind. A missing id makes
 * findRequiredView throw, and castView converts each view to the type of its field.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class HomeWebview$$ViewBinder<T extends HomeWebview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mWebview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.mWebview, "field 'mWebview'");
    // The progress bar field is named bar but bound to the myProgressBar id.
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'bar'");
    target.bar = finder.castView(view, R.id.myProgressBar, "field 'bar'");
  }

  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitle = null;
    target.mWebview = null;
    target.bar = null;
  }
}
