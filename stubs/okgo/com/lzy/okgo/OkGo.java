/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry here serves: only the
 * members this app calls. The request goes to OkHttp; the callback runs on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static class GetRequest {
        private final HttpUrl.Builder url;

        GetRequest(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequest params(String key, Object value) {
            url.addQueryParameter(key, String.valueOf(value));
            return this;
        }

        /**
         * Calls callback.onSuccess on the main thread with the body of a successful reply; a
         * failed request or an HTTP error is only logged.
         */
        public void execute(final StringCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Unlike OkGo, which reports failures to the callback's onError, this stub
                    // never tells the callback.
                    Log.e("OkGo", call.request().url() + ": " + e);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response rawResponse) throws IOException {
                    if (!rawResponse.isSuccessful()) {
                        Log.e("OkGo", rawResponse.toString());
                        rawResponse.close();
                        return;
                    }
                    final Response<String> response = new Response<>(rawResponse.body().string(), rawResponse);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                }
            });
        }
    }
}
