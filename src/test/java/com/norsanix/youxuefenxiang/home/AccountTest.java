/*
 * End-to-end Robolectric tests of accounts: registering and logging in from the 我的 tab, and
 * logging out through a confirmation dialog. They also cover logging in from the 消息 tab, the login
 * prompt that guards 我的订单, the avatar popup's screen dimming, and renaming a user whose QR card
 * then shows the new name. Each test seeds users and messages through the base helpers and the
 * shared server, drives screens with click and type, and reads results from toasts, dialogs and
 * view state. The 我的 and 消息 fragment views are captured once and checked again after other
 * activities finish, so the fragments are expected to update in place on login and logout.
 */
package com.norsanix.youxuefenxiang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.LoginActivity;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.home.activity.RegisterActivity;
import com.norsanix.youxuefenxiang.wode.activity.MyErweimaActivity;
import com.norsanix.youxuefenxiang.wode.activity.MyNicknameActivity;
import com.norsanix.youxuefenxiang.wode.activity.UserInfoActivity;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;
import com.norsanix.youxuefenxiang.xiaoxi.fragment.XiaoxiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTestBase {

    @Test
    public void registerLogInFromWodeAndLogOut() {
        MainActivity main = startMain();
        View wode = tab(main, R.id.tab_wode, WodeFragment.class);

        click(wode.findViewById(R.id.tv_regist));
        RegisterActivity register = next(main);
        // With all three fields empty, the register screen toasts this hint.
        click(register, R.id.btn_register);
        assertEquals("请输入手机号、昵称和密码", toast());
        type(register, R.id.et_phone, "13800000001");
        type(register, R.id.et_nickname, "小明");
        type(register, R.id.et_password, "secret");
        click(register, R.id.btn_register);
        // Success finishes the register screen.
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        // Registering the same phone again is refused, even with another nickname and password, so
        // a phone can hold only one account.
        register("13800000001", "别人", "other");
        assertEquals("该手机号已注册", toast());

        click(wode.findViewById(R.id.tv_login));
        LoginActivity login = next(main);
        // An empty login gets its own hint. A wrong password toasts and keeps the login screen
        // open so the user can retry.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号和密码", toast());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());

        // After login, the 我的 header captured earlier shows the nickname and the count row. The
        // login link becomes INVISIBLE rather than GONE.
        assertEquals("小明", ((TextView) wode.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals(View.VISIBLE, wode.findViewById(R.id.ll_yuyueCount).getVisibility());
        assertEquals(View.INVISIBLE, wode.findViewById(R.id.tv_login).getVisibility());
        // Switching to another tab and back re-shows 我的 before its counters are read. A fresh
        // account has no bookings, so both counters read zero.
        click(main, R.id.tab_fujin);
        tab(main, R.id.tab_wode, WodeFragment.class);
        assertEquals("预约0次", ((TextView) wode.findViewById(R.id.tv_yuyue)).getText().toString());
        assertEquals("0", ((TextView) wode.findViewById(R.id.tv_order_count)).getText().toString());

        // Being logged in also hides the 消息 tab's empty-state panel.
        View xiaoxi = tab(main, R.id.tab_xiaoxi, XiaoxiFragment.class);
        assertEquals(View.GONE, xiaoxi.findViewById(R.id.ll_nonexiaoxi).getVisibility());

        tab(main, R.id.tab_wode, WodeFragment.class);
        click(wode.findViewById(R.id.iv_login));
        UserInfoActivity info = next(main);
        // Logout asks first. Only confirming the dialog returns both tabs to their logged-out
        // look.
        click(info, R.id.btn_exit_login);
        assertEquals("确认退出登录吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();
        assertEquals(View.VISIBLE, wode.findViewById(R.id.tv_login).getVisibility());
        assertEquals("亲，请先登录一下呗", ((TextView) wode.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.ll_nonexiaoxi).getVisibility());
    }

    @Test
    public void loginFromXiaoxiShowsTheMessageList() {
        register("13800000002", "小红", "secret");
        register("13800000003", "小刚", "secret");
        // One message is seeded between the two users by their server ids, so after logging in as
        // 13800000003 the list has exactly one row.
        server.addToast(server.userIdByPhone("13800000003"), server.userIdByPhone("13800000002"), "你好");
        MainActivity main = startMain();
        View xiaoxi = tab(main, R.id.tab_xiaoxi, XiaoxiFragment.class);
        // While logged out, the 消息 tab shows the prompt panel and hides the list.
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.ll_nonexiaoxi).getVisibility());
        assertEquals(View.GONE, xiaoxi.findViewById(R.id.lv_xiaoxi).getVisibility());
        click(xiaoxi.findViewById(R.id.tv_qudenglu));
        LoginActivity login = next(main);
        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        // Logging in from this tab swaps the panel for the list in the already-created fragment
        // view.
        assertEquals(View.GONE, xiaoxi.findViewById(R.id.ll_nonexiaoxi).getVisibility());
        ListView list = (ListView) xiaoxi.findViewById(R.id.lv_xiaoxi);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void guardedEntryAsksToLogInFirst() {
        MainActivity main = startMain();
        View wode = tab(main, R.id.tab_wode, WodeFragment.class);
        // Opening 我的订单 while logged out shows a dialog and starts nothing. Only confirming it
        // launches LoginActivity.
        click(wode.findViewById(R.id.ll_myorder));
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPopupClosedByTappingOutsideUndimsTheScreen() {
        // The screen is opened directly, without startMain; only the popup and the window dim are
        // checked.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.rl_touxiang);
        // A delta of 0 demands exact values: alpha 0.7 while the popup shows, and back to 1 after
        // any dismissal, including one not triggered from a button.
        assertEquals(0.7f, info.getWindow().getAttributes().alpha, 0f);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, info.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void changeNicknameAndShowMyQrCode() {
        user("13800000004", "旧名");
        MainActivity main = startMain();
        View wode = tab(main, R.id.tab_wode, WodeFragment.class);
        click(wode.findViewById(R.id.iv_login));
        UserInfoActivity info = next(main);
        assertEquals("旧名", text(info, R.id.tv_nickname));

        click(info, R.id.rl_nickname);
        MyNicknameActivity nickname = next(info);
        // A nickname of only whitespace is rejected as empty.
        type(nickname, R.id.et_nickname, " ");
        click(nickname, R.id.btn_sure);
        assertEquals("昵称不能为空", toast());
        type(nickname, R.id.et_nickname, "新名");
        click(nickname, R.id.btn_sure);
        assertTrue(nickname.isFinishing());
        // Returning to the info screen must show the new name, and the 我的 header captured earlier
        // must show it too.
        returnTo(info, nickname);
        assertEquals("新名", text(info, R.id.tv_nickname));
        assertEquals("新名", ((TextView) wode.findViewById(R.id.tv_uname)).getText().toString());
        // After logging in again, the QR card is expected to carry the renamed nickname and to
        // have an image loaded into its view.
        login("13800000004", "secret");
        click(info, R.id.rl_erweima);
        MyErweimaActivity qr = next(info);
        assertEquals("新名", text(qr, R.id.tv_name));
        assertNotNull(loadedImage((ImageView) qr.findViewById(R.id.iv_erweima)));
    }
}
