/*
 * Builds a BookXypaAdapter by hand over five books, checks each row's name, description and icon,
 * then taps a row to see ReadActivity started with that book. The rows cover the icons expected
 * for pdf, epub and chm paths, the txt icon with read progress for a device book, the default
 * cover for an online book, and the isNoneCover setting.
 */
package com.weldevel.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.book.bean.Recommend;
import com.weldevel.book.manager.SettingManager;
import com.weldevel.book.ui.activity.MainActivity;
import com.weldevel.book.ui.activity.ReadActivity;
import com.weldevel.book.ui.adapter.BookXypaAdapter;
import com.weldevel.book.util.FileUtils;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book row's text, its icon by path or source, and its tap. */
@RunWith(RobolectricTestRunner.class)
public class BookRowTest extends AppTest {

    /**
     * Reads which drawable resource the row's image view was given, through Robolectric's shadow.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_classification_bookimg)).getDrawable())
                .getCreatedFromResId();
    }

    private static String descOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_classification_desc)).getText().toString();
    }

    @Test
    public void rowsBindTextIconProgressAndCoverAndOpenTheReader() throws Exception {
        MainActivity main = startApp();
        Recommend.RecommendBooks local = book("local", "/sdcard/local.txt", true);
        Files.write(FileUtils.getChapterFile("local", 1).toPath(), new byte[1000]);
        // With a 1000-byte chapter file, the expected 25% below equals the end offset 250 over
        // 1000, not the start offset 100.
        SettingManager.getInstance().saveReadProgress("local", 1, 100, 250);
        BaseAdapter adapter = new BookXypaAdapter(main, Arrays.asList(book("p", "/sdcard/a.pdf", true),
                book("e", "/sdcard/a.epub", false), book("c", "/sdcard/a.chm", false), local,
                book("online", null, false)));

        View pdf = adapter.getView(0, null, null);
        assertEquals("书p", ((TextView) pdf.findViewById(R.id.tv_item_classification_name)).getText().toString());
        assertEquals("第9章", descOf(pdf));
        assertEquals(R.drawable.ic_shelf_pdf, iconOf(pdf));
        assertEquals(R.drawable.ic_shelf_epub, iconOf(adapter.getView(1, null, null)));
        assertEquals(R.drawable.ic_shelf_chm, iconOf(adapter.getView(2, null, null)));
        View localRow = adapter.getView(3, null, null);
        assertEquals(R.drawable.ic_shelf_txt, iconOf(localRow));
        assertEquals("当前阅读进度：25%", descOf(localRow));
        View online = adapter.getView(4, null, null);
        assertEquals("第9章", descOf(online));
        assertEquals(R.drawable.cover_default, iconOf(online));

        // The test takes a tag on the image view as the sign that a cover load started; the
        // no-cover check below expects none.
        assertNotNull(((ImageView) online.findViewById(R.id.iv_item_classification_bookimg)).getTag());

        localRow.findViewById(R.id.ll_item_classification).performClick();
        // getNextStartedActivity returns the intent the click passed to startActivity, without
        // launching it.
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The extra key must match ReadActivity's INTENT_BEAN value.
        assertEquals("local", ((Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean"))._id);

        // The no-cover setting shows the default cover without starting a load.
        main.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isNoneCover", true).commit();
        // Rebuilding the same position without a convertView makes the row read the setting
        // afresh.
        online = adapter.getView(4, null, null);
        assertEquals(R.drawable.cover_default, iconOf(online));
        assertNull(((ImageView) online.findViewById(R.id.iv_item_classification_bookimg)).getTag());
    }
}
