/*
 * Starts the app through the launcher intent and checks its layout: three pager pages whose first
 * shows a search box and whose third hides it and lists 70 books, seven classification grids of
 * ten books with ids book01 to book70 in order, seven more rows that each jump to index 2, and the
 * search box opening SearchActivity.
 */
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

/** The start, the three pages, the classification rows with their "more" links, and the recommend tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsThreePagesAndSetPageThreeShowsTheWholeList() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem returns the fragment already added for that position, so this checks the
        // instances the pager holds.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof RecommendFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof ClassificationFragment);
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.editText_serch_book).getVisibility());

        main.setPageThree();
        // Idling lets the pager create the third page so its fragment has a view to inspect.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        RecommendFragment whole = (RecommendFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(View.GONE, whole.getView().findViewById(R.id.editText_serch_book).getVisibility());
        // The third page hides the search box yet lists the same 70 books as the first.
        assertEquals(70, ((ListView) whole.getView().findViewById(R.id.mlv_recommendfragment)).getAdapter().getCount());
    }

    @Test
    public void classificationShowsSevenRowsOfTheNextTenBooks() throws Exception {
        MainActivity main = startApp();
        int[] rows = {R.id.mgv_classification_gdyq, R.id.mgv_classification_xdyq, R.id.mgv_classification_xypa,
                R.id.mgv_classification_cyss, R.id.mgv_classification_wxxx, R.id.mgv_classification_yxjj,
                R.id.mgv_classification_xyly};
        for (int row = 0; row < rows.length; row++) {
            GridView grid = (GridView) main.findViewById(rows[row]);
            // Ten columns and ten items put each grid's books on a single line.
            assertEquals(10, grid.getNumColumns());
            assertEquals(10, grid.getAdapter().getCount());
            for (int i = 0; i < 10; i++) {
                // Row r, column i expects book plus r*10+i+1 padded to two digits: row 0 holds
                // book01 to book10, row 6 book61 to book70.
                assertEquals(String.format("book%02d", row * 10 + i + 1),
                        ((Recommend.RecommendBooks) grid.getAdapter().getItem(i))._id);
            }
            // All ten columns fit inside the grid's width, with none clipped at either end.
            assertEquals(10, grid.getChildCount());
            assertTrue(grid.getChildAt(0).getLeft() >= 0 && grid.getChildAt(9).getRight() <= grid.getWidth());
        }
    }

    @Test
    public void eachMoreRowSwitchesToPageThree() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        int[] more = {R.id.rl_classification_more1, R.id.rl_classification_more2, R.id.rl_classification_more3,
                R.id.rl_classification_more4, R.id.rl_classification_more5, R.id.rl_classification_more6,
                R.id.rl_classification_more7};
        for (int id : more) {
            // Going back to index 1 first makes each click's switch to index 2 observable.
            pager.setCurrentItem(1);
            View row = main.findViewById(id);
            // performClick returns true only when a click listener is set, so this also checks
            // that every more row has one.
            assertTrue(row.performClick());
            shadowOf(main.getMainLooper()).idle();
            assertEquals(2, pager.getCurrentItem());
        }
    }

    @Test
    public void recommendTabListsEveryBookAndItsSearchBoxOpensSearch() throws Exception {
        MainActivity main = startApp();
        View page = ((ViewPager) main.findViewById(R.id.vp_main)).getChildAt(0);
        ListView list = (ListView) page.findViewById(R.id.mlv_recommendfragment);
        assertEquals(70, list.getAdapter().getCount());
        // A child count of 70 means all 70 rows were laid out at once, not only a screenful.
        assertEquals(70, list.getChildCount());

        page.findViewById(R.id.editText_serch_book).performClick();
        // getNextStartedActivity reads the intent the search box's click passed to startActivity.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
