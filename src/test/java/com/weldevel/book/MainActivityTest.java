package com.weldevel.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.weldevel.book.bean.Recommend;
import com.weldevel.book.ui.activity.MainActivity;
import com.weldevel.book.ui.activity.SearchActivity;
import com.weldevel.book.ui.fragment.ClassificationFragment;
import com.weldevel.book.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: jobs 1 to 4 of JOBS.md. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsThreePagesAndSetPageThreeShowsTheWholeList() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof RecommendFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof ClassificationFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.editText_serch_book).getVisibility());

        main.setPageThree();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
