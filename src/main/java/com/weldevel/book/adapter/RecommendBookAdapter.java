/*
 * Passes the context and book list straight to BookWxxxAdapter and adds no behaviour of its own.
 */
package com.weldevel.book.adapter;

import android.content.Context;

import com.weldevel.book.bean.Recommend;
import com.weldevel.book.ui.adapter.BookWxxxAdapter;

import java.util.List;

public class RecommendBookAdapter extends BookWxxxAdapter {

    public RecommendBookAdapter(Context context, List<Recommend.RecommendBooks> list) {
        super(context, list);
    }
}
