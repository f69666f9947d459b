// Stand-in for shizhefei's com.shizhefei.fragment.LazyFragment: a support Fragment that builds its
// content (onCreateViewLazy) only once it is first visible to the user, e.g. its ViewPager page is shown.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout container;
    private View contentView;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        contentView = null;
        created = false;
        if (getUserVisibleHint()) createLazy();
        return container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && container != null && !created) createLazy();
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        container.removeAllViews();
        contentView = inflater.inflate(layoutResID, container, false);
        container.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
        contentView = null;
        created = false;
    }
}
