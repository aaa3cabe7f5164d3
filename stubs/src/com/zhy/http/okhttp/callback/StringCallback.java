// Stand-in for the com.zhy okhttputils library: the callback that receives a response body as a
// String on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Call call, String response);
}
