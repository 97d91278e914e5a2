/*
 * Drives the reader through Robolectric from the main screen. The first test opens the first book
 * in a grid and checks that the chapter text it shows was also written to the chapter file. It
 * then points the API at a dead address and checks that the chapter still appears. Last, it reads
 * a local book, scrolls halfway, and checks that the recommend list reports a progress between 0
 * and 100. The second test checks the toasts for a chapter the server lacks and for a reply that
 * is not JSON.
 */
package com.weldevel.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldevel.book.adapter.RecommendBookAdapter;
import com.weldevel.book.ui.activity.MainActivity;
import com.weldevel.book.ui.activity.ReadActivity;
import com.weldevel.book.util.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The reader shows chapter 1 and saves how far it was read. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest extends AppTest {

    /**
     * Takes the next intent that `from` started, so each call must follow exactly one start;
     * otherwise it builds the reader from a stale or null intent.
     */
    private static ActivityController<ReadActivity> open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    private static String textOf(Activity reader) {
        return ((TextView) reader.findViewById(R.id.tv_read_content)).getText().toString();
    }

    @Test
    public void onlineBookIsFetchedOnceAndLocalBookProgressIsSaved() throws Exception {
        MainActivity main = startApp();
        GridView firstRow = (GridView) main.findViewById(R.id.mgv_classification_gdyq);
        firstRow.getChildAt(0).findViewById(R.id.ll_item_classification).performClick();
        ReadActivity reader = open(main).get();
        assertEquals("星河旧梦", ((TextView) reader.findViewById(R.id.tv_read_title)).getText().toString());
        // The chapter arrives after a request, so the check polls instead of asserting right after
        // setup.
        waitFor(() -> textOf(reader).startsWith("第一章 夜航"));
        File chapter = FileUtils.getChapterFile("book01", 1);
        // The saved chapter file must hold exactly the displayed text, byte for byte as UTF-8.
        assertEquals(textOf(reader), new String(Files.readAllBytes(chapter.toPath()), StandardCharsets.UTF_8));

        // Nothing is expected to listen on port 1, so a request here would fail. The reopened
        // reader below is checked without waiting, so its text must come from the saved chapter
        // file.
        System.setProperty("book.api.url", "http://127.0.0.1:1/");
        firstRow.getChildAt(0).findViewById(R.id.ll_item_classification).performClick();
        assertTrue(textOf(open(main).get()).startsWith("第一章 夜航"));

        // 300 lines make the content tall enough to scroll.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 300; i++) {
            text.append("第").append(i).append("段，本地书的正文。\n");
        }
        Files.write(FileUtils.getChapterFile("local", 1).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        ReadActivity.startActivity(main, book("local", "/sdcard/local.txt", true), true);
        ActivityController<ReadActivity> local = open(main);
        assertEquals(text.toString(), textOf(local.get()));
        ScrollView scroll = (ScrollView) local.get().findViewById(R.id.sv_read);
        // Half the content height should give a progress strictly between 0 and 100.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() / 2);
        // The reader is taken through its full teardown so that the progress is saved before the
        // adapter reads it.
        local.pause().stop().destroy();

        TextView desc = (TextView) new RecommendBookAdapter(main, Arrays.asList(book("local", "/sdcard/local.txt", true)))
                .getView(0, null, null).findViewById(R.id.tv_item_classification_desc);
        // The regex keeps just the number, so "当前阅读进度：48.5%" becomes "48.5". Text that does not
        // match stays whole, and parseDouble then throws and fails the test.
        String percent = desc.getText().toString().replaceAll("当前阅读进度：([0-9.]+)%", "$1");
        assertTrue(desc.getText() + "", Double.parseDouble(percent) > 0 && Double.parseDouble(percent) < 100);
    }

    @Test
    public void chapterErrorsToast() throws Exception {
        MainActivity main = startApp();
        ReadActivity.startActivity(main, book("book70", null, false), false);
        open(main);
        // The expected toast is the server's own message for a missing chapter, shown unchanged.
        waitFor(() -> "no chapter 1 of book book70".equals(ShadowToast.getTextOfLatestToast()));

        // The expected toast after this is the app's fixed parse-failure text, not a server
        // message.
        serveEveryRequest("not json");
        ReadActivity.startActivity(main, book("book69", null, false), false);
        open(main);
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
