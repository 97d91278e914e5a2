/*
 * Builds three page fragments once and hands them to a ViewPager by position: two
 * RecommendFragment instances, built with 1 and 2, around a ClassificationFragment. setPageThree
 * moves the pager to index 2, the last page.
 */
package com.weldevel.book.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.weldevel.book.R;
import com.weldevel.book.ui.fragment.ClassificationFragment;
import com.weldevel.book.ui.fragment.RecommendFragment;

/**
 * Three pages: the recommend tab with its search box, the classification tab, and the whole list.
 */
public class MainActivity extends FragmentActivity {

    private ViewPager vp_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The anonymous adapter captures this array, so getItem returns these same instances and
        // getCount is always 3.
        final Fragment[] fragments = {new RecommendFragment(1), new ClassificationFragment(), new RecommendFragment(2)};
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    public void setPageThree() {
        vp_main.setCurrentItem(2);
    }
}
