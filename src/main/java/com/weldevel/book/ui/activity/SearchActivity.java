/*
 * Loads the bundled book list once from an asset with Gson, then rebuilds the list view on every
 * edit of the search box. Each edit is trimmed and matched as a plain case-sensitive substring of
 * each title, and a new RecommendBookAdapter replaces the old one each time.
 */
package com.weldevel.book.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevel.book.R;
import com.weldevel.book.adapter.RecommendBookAdapter;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bundled books whose title contains the query, as it is typed.
 */
public class SearchActivity extends Activity {

    private List<Recommend.RecommendBooks> books;
    private ListView lv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The TypeToken keeps the generic element type, so each JSON entry becomes a
        // RecommendBooks.
        books = new Gson().fromJson(Utils.getAssetFile(this, "recommend_books_json.txt"),
                new TypeToken<List<Recommend.RecommendBooks>>() {
                }.getType());
        lv_search = (ListView) findViewById(R.id.lv_search);
        EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces count as empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(String query) {
        List<Recommend.RecommendBooks> result = new ArrayList<>();
        // An empty query yields an empty result, so clearing the box clears the list instead of
        // listing every book; books without a title never match.
        if (!TextUtils.isEmpty(query)) {
            for (Recommend.RecommendBooks book : books) {
                if (book.title != null && book.title.contains(query)) {
                    result.add(book);
                }
            }
        }
        lv_search.setAdapter(new RecommendBookAdapter(this, result));
    }
}
