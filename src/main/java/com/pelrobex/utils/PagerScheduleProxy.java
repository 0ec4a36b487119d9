package com.pelrobex.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Turns a ViewPager to its next page (wrapping to the first) every interval. Each turn is a
 * one-shot task armed by onStart and re-armed whenever a page is selected, so the listener from
 * getOnPageChangeListener must be fed the pager's page changes.
 */
public class PagerScheduleProxy {
    private final ViewPager viewPager;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
        }
    };

    public PagerScheduleProxy(ViewPager viewPager, int intervalSeconds) {
        this.viewPager = viewPager;
        this.intervalMillis = intervalSeconds * 1000L;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                schedule();
            }
        };
    }

    public void onStart() {
        schedule();
    }

    public void onStop() {
        handler.removeCallbacks(nextPage);
    }

    private void schedule() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, intervalMillis);
    }
}
