// Part of the RongCloud IM kit stand-in: the base of its two list screens, which refresh from the
// client when started and whenever it tells of a change while they are started.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

import io.rong.imlib.RongIMClient;

abstract class WatchingFragment extends Fragment {
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    abstract void refresh();

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addWatcher(watcher);
        refresh();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeWatcher(watcher);
        super.onStop();
    }
}
