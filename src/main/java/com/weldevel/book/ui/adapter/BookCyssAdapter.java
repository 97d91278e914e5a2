/*
 * Passes the context and book list straight to BookWxxxAdapter, adding nothing of its own.
 */
package com.weldevel.book.ui.adapter;

import android.content.Context;

import com.weldevel.book.bean.Recommend;

import java.util.List;

public class BookCyssAdapter extends BookWxxxAdapter {

    public BookCyssAdapter(Context context, List<Recommend.RecommendBooks> list) {
        super(context, list);
    }
}
