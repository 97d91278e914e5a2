package com.weldevel.book.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevel.book.BookApplication;

/**
 * The app's settings and each book's read progress, kept in SharedPreferences.
 */
public class SettingManager {

    /**
     * Holds no state of its own; every value lives in the "settings" preferences file.
     */
    private static final SettingManager manager = new SettingManager();

    public static SettingManager getInstance() {
        return manager;
    }

    /**
     * Looked up on each call, so it needs BookApplication.onCreate to have run first.
     */
    private SharedPreferences prefs() {
        return BookApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isNoneCover() {
        return prefs().getBoolean("isNoneCover", false);
    }

    /**
     * @return {chapter, start, end}: the chapter and the byte offsets of the first and last text
     * on screen when the book was last left, {1, 0, 0} before any reading.
     */
    public int[] getReadProgress(String bookId) {
        SharedPreferences prefs = prefs();
        return new int[]{prefs.getInt(bookId + "-chapter", 1), prefs.getInt(bookId + "-startPos", 0),
                prefs.getInt(bookId + "-endPos", 0)};
    }

    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // values.
        prefs().edit().putInt(bookId + "-chapter", chapter).putInt(bookId + "-startPos", startPos)
                .putInt(bookId + "-endPos", endPos).apply();
    }
}
