package com.weldevel.book.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Shows defaultRes while the image loads and when it can't be had.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int defaultRes) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
