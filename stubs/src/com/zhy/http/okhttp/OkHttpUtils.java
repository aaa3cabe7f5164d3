// Stand-in for the com.zhy okhttputils library: GET and POST builders whose requests hand on to
// OkHttp 3 and report to a StringCallback on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(new OkHttpClient());
        }
        return instance;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private final Request.Builder request = new Request.Builder();
        private final FormBody.Builder form = new FormBody.Builder();
        private HttpUrl.Builder url;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = HttpUrl.get(url).newBuilder();
            return this;
        }

        /** GET params go into the query string, POST params into the form body. */
        public RequestBuilder addParams(String key, String value) {
            // Each call appends a pair, so a repeated key is sent twice; the okhttputils library
            // keeps params in a map, where a later value replaces an earlier one.
            if (post) {
                form.add(key, value);
            } else {
                url.addQueryParameter(key, value);
            }
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            // Headers are appended too, while the library's map keeps one value per name.
            request.addHeader(key, value);
            return this;
        }

        public RequestCall build() {
            request.url(url.build());
            if (post) {
                request.post(form.build());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Enqueues the request. The result is posted to the main thread from within OkHttp's
         * callback, so the dispatcher counts the call as running until the post is queued.
         * A non-2xx status goes to onError.
         */
        public void execute(final StringCallback callback) {
            getInstance().client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, call, e, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            deliver(callback, call, null, response.body().string());
                        } else {
                            deliver(callback, call, new IOException("HTTP " + response.code()), null);
                        }
                    } catch (IOException e) {
                        deliver(callback, call, e, null);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliver(final StringCallback callback, final Call call,
                                    final Exception e, final String body) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only onError or onResponse runs here; the library also calls the callback's
                    // onBefore and onAfter around them.
                    if (e != null) {
                        callback.onError(call, e);
                    } else {
                        callback.onResponse(call, body);
                    }
                }
            });
        }
    }
}
