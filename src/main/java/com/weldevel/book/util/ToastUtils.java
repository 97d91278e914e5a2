/*
 * Shows a short toast through the application context, so callers need no Context.
 */
package com.weldevel.book.util;

import android.widget.Toast;

import com.weldevel.book.BookApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BookApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
