package com.norsanix.youxuefenxiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.home.activity.LoginActivity;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.home.activity.RegisterActivity;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import appserver.AppServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The harness: starts the app server's replacement (stubs/server) on 127.0.0.1, hands the app's
 * HTTP client and Picasso a client that sends every request there (path and query kept), and
 * drives the app's screens the way a person taps through them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;
    protected OkHttpClient client;

    @Before
    public void connect() throws Exception {
        if (server == null) {
            server = AppServer.start();
        }
        server.reset();
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host("127.0.0.1").port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        OkHttpUtils.initClient(client);
        Application app = RuntimeEnvironment.getApplication();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                ResponseBody body = client.newCall(new Request.Builder().url(uri.toString()).build())
                        .execute().body();
                return new Response(body.byteStream(), false, body.contentLength());
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }

    /** Waits until no call is running and the main thread has nothing left to do. */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((client.dispatcher().runningCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** Waits for Picasso to put a loaded image into the view (its dispatcher batches on the paused clock). */
    protected static Bitmap loadedImage(ImageView view) {
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Builds and shows the activity that {@code from} last started, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that {@code child} finished with to {@code parent}, which started it for a result. */
    protected void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the tab's fragment, after tapping the tab. */
    protected View tab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        click(main, tabId);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    protected void register(String phone, String name, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_nickname, name);
        type(register, R.id.et_password, password);
        click(register, R.id.btn_register);
    }

    protected void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Registers and logs in through the app's screens; returns the user's id. */
    protected String user(String phone, String name) {
        register(phone, name, "secret");
        login(phone, "secret");
        return server.userIdByPhone(phone);
    }

    protected void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}
