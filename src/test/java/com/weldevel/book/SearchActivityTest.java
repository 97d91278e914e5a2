/*
 * Opens search from the search field on the main pager's first page and builds SearchActivity from
 * the intent it started. Each setText refilters the list at once. The test checks the matches for
 * a padded query, then checks that the third result opens the reader with that book as a
 * serialized extra, and last that no match and a blank query both give an empty list.
 */
package com.weldevel.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.weldevel.book.bean.Recommend;
import com.weldevel.book.ui.activity.MainActivity;
import com.weldevel.book.ui.activity.ReadActivity;
import com.weldevel.book.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search the bundled books by title. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

    @Test
    public void queryListsTheTitlesThatContainItAndAResultOpensTheReader() throws Exception {
        MainActivity main = startApp();
        ((ViewPager) main.findViewById(R.id.vp_main)).getChildAt(0).findViewById(R.id.editText_serch_book).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText query = (EditText) search.findViewById(R.id.et_search);
        ListView results = (ListView) search.findViewById(R.id.lv_search);

        // The padding must not prevent matches, so the query is trimmed before matching.
        query.setText(" 星河 ");
        assertEquals(7, results.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // Every title must start with the query, which is stricter than only containing it.
            assertEquals("星河", ((Recommend.RecommendBooks) results.getAdapter().getItem(i)).title.substring(0, 2));
        }
        // The list's rows exist only after the main looper runs its layout; without this,
        // getChildAt returns null.
        shadowOf(search.getMainLooper()).idle();
        // Index 2 is the third visible row, which should be the book named below.
        results.getChildAt(2).findViewById(R.id.ll_item_classification).performClick();
        Intent read = shadowOf(search).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the chosen book under the extra key recommendBooksBean.
        assertEquals("星河往事", ((Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean")).title);

        query.setText("不存在的书");
        assertEquals(0, results.getAdapter().getCount());
        // A blank query lists nothing rather than every book.
        query.setText(" ");
        assertEquals(0, results.getAdapter().getCount());
    }
}
