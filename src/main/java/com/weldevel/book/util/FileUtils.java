package com.weldevel.book.util;

import com.weldevel.book.BookApplication;

import java.io.File;

public class FileUtils {

    /**
     * The text of one chapter, kept in the app's own storage as book/<bookId>/<chapter>.txt.
     */
    public static File getChapterFile(String bookId, int chapter) {
        File file = new File(BookApplication.getContext().getFilesDir(), "book/" + bookId + "/" + chapter + ".txt");
        // Creates book/<bookId>/ so callers can write the file at once; the result is not checked.
        file.getParentFile().mkdirs();
        return file;
    }
}
