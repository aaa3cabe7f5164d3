package com.norsanix.youxuefenxiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.home.activity.LoginActivity;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.home.activity.RegisterActivity;
import com.norsanix.youxuefenxiang.wode.activity.ChengWeiTeacherActivity;
import com.norsanix.youxuefenxiang.wode.activity.JingtongLingyuActivity;
import com.norsanix.youxuefenxiang.wode.activity.SelectShoukeAddressActivity;
import com.norsanix.youxuefenxiang.wode.activity.WoyaoShoukeActivity;
import com.norsanix.youxuefenxiang.wode.fragment.Fujin_shoukeFragment;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;
import com.norsanix.youxuefenxiang.wode.fragment.Yuyue_shoukeFragment;
import com.norsanix.youxuefenxiang.yuyue.activity.DetailActivity;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;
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
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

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

    /** Holds every answer to the app's HTTP client until the returned latch is counted down. */
    protected CountDownLatch holdAnswers() {
        CountDownLatch answers = new CountDownLatch(1);
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            try {
                answers.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        return answers;
    }

    /** Every later request of the app's HTTP client fails, as with no network. */
    protected void goOffline() {
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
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

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Row {@code to} bound into the view of row {@code from}, as a scrolling list reuses it. */
    protected static View recycled(ListView list, int from, int to) {
        return list.getAdapter().getView(to, row(list, from), list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the tab's fragment, after tapping the tab. */
    protected View tab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        click(main, tabId);
        return fragmentView(main, type);
    }

    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Opens an entry of the 我的 tab. */
    protected <T extends Activity> T open(MainActivity main, int entry) {
        click(tab(main, R.id.tab_wode, WodeFragment.class).findViewById(entry));
        return next(main);
    }

    /** 我的 → scan; the scanner is a device, so its result is delivered here. */
    protected void scan(MainActivity main, Intent result) {
        click(tab(main, R.id.tab_wode, WodeFragment.class).findViewById(R.id.iv_erweima));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, result);
        settle();
    }

    /** The scanner's result for a decoded QR code. */
    protected static Intent qrResult(String qNo, String qType) {
        return new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "{\"q_no\":\"" + qNo + "\",\"q_type\":\"" + qType + "\"}");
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

    /** Sets the device's last known location, which the 附近 tab's location client reads. */
    protected void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** A teacher at the given place with an open nearby offer, made through the app's screens. */
    protected void nearbyTeacher(String phone, String name, double lat, double lng, String fee) {
        user(phone, name);
        becomeTeacher("教" + name);
        deviceAt(lat, lng);
        startMain();
        publishNearby("1", fee);
    }

    /** Picks the category in the given row of 精通领域 for the teacher screen. */
    protected void pickCategory(ChengWeiTeacherActivity teacher, int row) {
        click(teacher, R.id.rl_jingtong);
        JingtongLingyuActivity fields = next(teacher);
        ListView list = (ListView) fields.findViewById(R.id.lv);
        list.performItemClick(row(list, row), row, row);
        returnTo(teacher, fields);
    }

    /** The logged-in user becomes a teacher of the first category through 成为老师. */
    protected void becomeTeacher(String skill) {
        ChengWeiTeacherActivity teacher = Robolectric.buildActivity(ChengWeiTeacherActivity.class).setup().get();
        settle();
        pickCategory(teacher, 0);
        type(teacher, R.id.et_woneng, skill);
        click(teacher, R.id.btn_save);
    }

    protected WoyaoShoukeActivity woyaoShouke() {
        WoyaoShoukeActivity woyao = Robolectric.buildActivity(WoyaoShoukeActivity.class).setup().get();
        settle();
        return woyao;
    }

    /** Opens (or closes) the logged-in teacher's nearby offer through 我要授课's 附近 page. */
    protected View publishNearby(String hours, String fee) {
        View page = fragmentView(woyaoShouke(), Fujin_shoukeFragment.class);
        ((TextView) page.findViewById(R.id.et_one)).setText(hours);
        ((TextView) page.findViewById(R.id.et_two)).setText(fee);
        click(page.findViewById(R.id.btn_kaiqi));
        return page;
    }

    /** Sets the date and time pickers of the dialog on screen and confirms. */
    protected void pickTime(Calendar time) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker clock = find(dialog.getWindow().getDecorView(), TimePicker.class);
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        clock.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setCurrentMinute(time.get(Calendar.MINUTE));
        confirmDialog();
    }

    /** Publishes an appointment offer through 我要授课's 预约 page, tomorrow at the given hour. */
    protected View publishAppointment(int hourTomorrow, String hours, String fee, String address) {
        View page = fillAppointment(woyaoShouke(), hourTomorrow, hours, fee, address);
        click(page.findViewById(R.id.btn_fabu));
        return page;
    }

    /** Fills 我要授课's 预约 page up to its 发布 button. */
    protected View fillAppointment(WoyaoShoukeActivity woyao, int hourTomorrow, String hours, String fee, String address) {
        click(woyao, R.id.tv_yuyue);
        View page = fragmentView(woyao, Yuyue_shoukeFragment.class);
        click(page.findViewById(R.id.iv_jiantou_one));
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, hourTomorrow);
        time.set(Calendar.MINUTE, 0);
        pickTime(time);
        ((TextView) page.findViewById(R.id.et_one)).setText(hours);
        ((TextView) page.findViewById(R.id.et_two)).setText(fee);
        click(page.findViewById(R.id.rl_address));
        SelectShoukeAddressActivity select = next(woyao);
        type(select, R.id.et_address, address);
        click(select, R.id.btn_ok);
        returnTo(woyao, select);
        return page;
    }

    /** The order screen from the 预约 tab's row through the detail's 预约. */
    protected OrderActivity orderScreen(MainActivity main, int position) {
        ListView list = (ListView) tab(main, R.id.tab_yuyue, YuyueFragment.class).findViewById(R.id.lv_yuyue);
        list.performItemClick(row(list, position), position, position);
        DetailActivity detail = next(main);
        click(detail, R.id.btn_yuyue);
        return next(detail);
    }

    protected void order(MainActivity main, int position) {
        click(orderScreen(main, position), R.id.btn_order);
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}
