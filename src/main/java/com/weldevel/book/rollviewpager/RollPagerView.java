/*
 * Wraps one full-size ViewPager and advances it on a timer posted to this view's own message
 * queue; setAdapter restarts the timer and detaching from the window stops it.
 */
package com.weldevel.book.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager that rolls on to the next page every few seconds, back to the first after the
 * last.
 */
public class RollPagerView extends FrameLayout {

    private static final long ROLL_DELAY = 4000;
    private final ViewPager viewPager;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to the first, so three pages go 0, 1, 2, 0
                // at 4-second steps; with fewer than two pages nothing moves, yet the timer still
                // reposts itself.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Removing first keeps repeated setAdapter calls from stacking several timers.
        removeCallbacks(roll);
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
