/*
 * Binds the three views of the category screen: bind finds each one by resource id in the source
 * and casts it into the target's field, and unbind sets those fields back to null. Every lookup is
 * required, so a missing id makes bind fail with a message naming the field.
 */
package com.cyrorio.umedicine.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;

public class AllClassActivity$$ViewBinder<T extends com.cyrorio.umedicine.activities.AllClassActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The grid with id gv_pop_class is stored as gvAllClass, the grid that shows the
        // categories.
        view = finder.findRequiredView(source, R.id.gv_pop_class, "field 'gvAllClass'");
        target.gvAllClass = finder.castView(view, R.id.gv_pop_class, "field 'gvAllClass'");
    }

    @Override public void unbind(T target) {
        target.ibBack = null;
        target.tvTitle = null;
        target.gvAllClass = null;
    }
}
