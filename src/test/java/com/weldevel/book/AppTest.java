/*
 * Base class for the Robolectric tests that extend it. Before each test it sets the system
 * property book.api.url to a base URL from StandInServer, made once and kept in a static field;
 * after each test it stops every server serveEveryRequest started. Subclasses start MainActivity
 * through the launcher intent and poll the main looper with waitFor.
 */
package com.weldevel.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.server.StandInServer;
import com.weldevel.book.ui.activity.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's server stand-in and points book.api.url at it; helpers for starting the app and
 * waiting for replies.
 */
public abstract class AppTest {

    private static String standInUrl;
    private final List<HttpServer> replyServers = new ArrayList<>();
    /** How many requests the latest server of serveEveryRequest has answered. */
    protected final AtomicInteger replies = new AtomicInteger();

    @Before
    public void pointAtStandIn() throws IOException {
        // The property is set again before every test because serveEveryRequest may have pointed
        // it elsewhere in an earlier test.
        if (standInUrl == null) {
            standInUrl = new StandInServer().baseUrl();
        }
        System.setProperty("book.api.url", standInUrl);
    }

    @After
    public void stopReplyServers() {
        for (HttpServer server : replyServers) {
            server.stop(0);
        }
    }

    /**
     * The title is "书" followed by the id and the cover path is built from the id, so tests can
     * predict each row's text.
     */
    protected static Recommend.RecommendBooks book(String id, String path, boolean isFromSD) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = id;
        book.title = "书" + id;
        book.lastChapter = "第9章";
        book.cover = "/cover/" + id + ".jpg";
        book.path = path;
        book.isFromSD = isFromSD;
        return book;
    }

    /** Starts the app the way the launcher does: through the manifest's launcher intent. */
    protected static MainActivity startApp() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the class the manifest names and then asSubclass fails the test unless the
        // launcher activity is MainActivity or a subclass.
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(activity.asSubclass(MainActivity.class), launch).setup().get();
        // Idling runs the work posted during setup before the caller inspects any view.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 seconds, before the final assertion fails.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Points book.api.url at a loopback server that answers every request with body. */
    protected void serveEveryRequest(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, since bodies may hold
            // Chinese text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            replies.incrementAndGet();
        });
        server.start();
        replyServers.add(server);
        // Reset after the server is set up; older servers from the same test keep running until
        // stopReplyServers and share this counter.
        replies.set(0);
        System.setProperty("book.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
