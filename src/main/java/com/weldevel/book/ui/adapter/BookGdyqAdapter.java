/*
 * Hands its context and book list unchanged to BookWxxxAdapter and adds no behaviour.
 */
package com.weldevel.book.ui.adapter;

import android.content.Context;

import com.weldevel.book.bean.Recommend;

import java.util.List;

public class BookGdyqAdapter extends BookWxxxAdapter {

    public BookGdyqAdapter(Context context, List<Recommend.RecommendBooks> list) {
        super(context, list);
    }
}
