/*
 * Starts the app against the default server and checks that both banner blocks become visible with
 * three banners each and that the recommend banner rolls 1, 2, 0 every four seconds. Then a
 * fixed-body server answers with an error code, with non-JSON and with an empty list, to check the
 * toasts and the hidden blocks.
 */
package com.weldevel.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.weldevel.book.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Banners from the app's server on both tabs. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AppTest {

    @Test
    public void bothTabsShowTheServersBannersAndRollThroughThem() throws Exception {
        MainActivity main = startApp();
        View recommendBlock = main.findViewById(R.id.rl_recommend_top);
        View classificationBlock = main.findViewById(R.id.ll_classification_banner);
        waitFor(() -> recommendBlock.getVisibility() == View.VISIBLE && classificationBlock.getVisibility() == View.VISIBLE);

        for (int id : new int[]{R.id.rpv_recommend_banner, R.id.rpv_classification_banner}) {
            // Child 0 is the ViewPager that RollPagerView adds in its constructor.
            ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(id)).getChildAt(0);
            assertEquals(3, banners.getAdapter().getCount());
            assertEquals("新书速递", banners.getChildAt(0).getContentDescription());
        }
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.rpv_recommend_banner)).getChildAt(0);
        for (int expected : new int[]{1, 2, 0}) {
            // Each round idles four seconds of looper time, firing one roll: 0 to 1, 1 to 2, then
            // wrapping 2 to 0.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(expected, banners.getCurrentItem());
        }
    }

    @Test
    public void errorRepliesToastAndNoBannersLeaveTheBlockGone() throws Exception {
        serveEveryRequest("{\"code\":3,\"msg\":\"维护中\"}");
        startApp();
        waitFor(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));

        serveEveryRequest("<html>");
        startApp();
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));

        serveEveryRequest("{\"code\":0,\"msg\":\"ok\",\"data\":[]}");
        MainActivity main = startApp();
        // Waits for two answered requests, one per banner block checked below; the sleep and idle
        // let their callbacks run before the visibility checks.
        waitFor(() -> replies.get() == 2);
        Thread.sleep(200);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_recommend_top).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_classification_banner).getVisibility());
    }
}
