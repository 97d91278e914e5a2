/*
 * Reads the book from its serializable extra, shows its title, and loads chapter 1 from the file
 * FileUtils gives for the book id. If that text is empty and the intent's isFromSD extra is false,
 * getChapterData fetches the chapter, writes it into that same file and shows it, so later opens
 * read it locally. onPause converts the visible scroll window into byte offsets for
 * SettingManager.
 */
package com.weldevel.book.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldevel.book.R;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.manager.SettingManager;
import com.weldevel.book.util.FileUtils;
import com.weldevel.book.util.ToastUtils;
import com.weldevel.book.util.Utils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows chapter 1 of a book from its chapter file, fetched from the app's server first when an
 * online book has none yet, and saves how far it was read on leaving.
 */
public class ReadActivity extends Activity {

    private static final String INTENT_BEAN = "recommendBooksBean";
    private static final String INTENT_SD = "isFromSD";

    private Recommend.RecommendBooks recommendBooks;
    private TextView tv_read_title, tv_read_content;
    private ScrollView sv_read;

    /**
     * The isFromSD extra travels apart from the bean's own isFromSD field, and onCreate checks
     * only the extra.
     */
    public static void startActivity(Context context, Recommend.RecommendBooks recommendBooks, boolean isFromSD) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(INTENT_BEAN, recommendBooks)
                .putExtra(INTENT_SD, isFromSD));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        tv_read_title = (TextView) findViewById(R.id.tv_read_title);
        tv_read_content = (TextView) findViewById(R.id.tv_read_content);
        sv_read = (ScrollView) findViewById(R.id.sv_read);
        recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(INTENT_BEAN);
        tv_read_title.setText(recommendBooks.title);
        File file = FileUtils.getChapterFile(recommendBooks._id, 1);
        String text = "";
        // A read failure is only logged, leaving text empty so the branch below treats it like a
        // missing file.
        try {
            if (file.exists()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e("TAG", "read " + file + ": " + e);
        }
        // Empty text from a device book shows an empty page with no request; only non-device books
        // fall back to the server.
        if (TextUtils.isEmpty(text) && !getIntent().getBooleanExtra(INTENT_SD, false)) {
            getChapterData(file);
        } else {
            tv_read_content.setText(text);
        }
    }

    private void getChapterData(final File file) {
        Utils.getChapterData(recommendBooks._id, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be JSON with an int code; code 0 carries the text in data, any
                    // other code toasts the server's msg.
                    JSONObject jobj = new JSONObject(response.body());
                    if (jobj.getInt("code") == 0) {
                        String text = jobj.getString("data");
                        // The write comes before setText, so an IOException here is logged and the
                        // text is not shown.
                        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                        tv_read_content.setText(text);
                    } else {
                        ToastUtils.showToast(jobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast("数据异常");
                } catch (IOException e) {
                    Log.e("TAG", "write " + file + ": " + e);
                }
            }
        });
    }

    /**
     * Saves chapter 1 with the byte offsets, in the chapter file, of the first and last text on
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Layout layout = tv_read_content.getLayout();
        if (layout != null) {
            // getLineForVertical maps the top and bottom pixel edges of the scroll window to
            // lines, so each offset snaps to a whole line's start or end.
            int top = sv_read.getScrollY();
            int start = layout.getLineStart(layout.getLineForVertical(top));
            int end = layout.getLineEnd(layout.getLineForVertical(top + sv_read.getHeight()));
            String text = tv_read_content.getText().toString();
            // Offsets count UTF-8 bytes of the text before each position, so a line starting after
            // 10 Chinese characters gives start 30, not 10; the chapter saved is always 1.
            SettingManager.getInstance().saveReadProgress(recommendBooks._id, 1,
                    text.substring(0, start).getBytes(StandardCharsets.UTF_8).length,
                    text.substring(0, end).getBytes(StandardCharsets.UTF_8).length);
        }
    }
}
