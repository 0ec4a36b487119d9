/*
 * Listens for the system's close-dialogs broadcast and turns its "reason" extra into listener
 * calls: "homekey" goes to onHomePressed, "recentapps" goes to onHomeLongPressed, and any other
 * reason is ignored. The receiver reads the listener field on every broadcast, so the listener can
 * be set or replaced at any time.
 */
package com.pelrobex.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home key (or the recent-apps key) closes the system dialogs,
 * between startWatch and stopWatch.
 */
public class HomeWatcher {
    private final Context mContext;
    private OnHomePressedListener mListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A broadcast without a reason, or one that arrives while no listener is set, is
            // dropped.
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals("homekey")) {
                mListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Needs a prior startWatch on the same context, because the platform throws when asked to
     * unregister a receiver that is not registered.
     */
    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }
}
