package com.weldevel.book.util;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * @return the asset's text, or "" when it can't be read.
     */
    public static String getAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream; each pass copies only the bytes actually read.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoded once at the end, so a multi-byte char split across two buffers stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("TAG", "getAssetFile " + fileName + ": " + e);
            return "";
        }
    }

    /**
     * Asks the app's server for the banners of one type; the reply is
     * {"code":0,"msg":"ok","data":[{"title":…,"img":…}]}.
     */
    public static void getBannerData(Context context, int type, StringCallback callback) {
        // execute returns at once; the callback gets the reply later, which is why the tests wait
        // for it.
        OkGo.get(DoMainUrl.getServiceBaseUrl() + "banner/list").params("type", type).execute(callback);
    }

    /**
     * Asks the app's server for one chapter of a book; the reply is
     * {"code":0,"msg":"ok","data":"<the chapter's text>"}.
     */
    public static void getChapterData(String bookId, int chapter, StringCallback callback) {
        // The chapter number goes as its own parameter, so each chapter is a separate request.
        OkGo.get(DoMainUrl.getServiceBaseUrl() + "book/chapter").params("bookId", bookId)
                .params("chapter", chapter).execute(callback);
    }
}
