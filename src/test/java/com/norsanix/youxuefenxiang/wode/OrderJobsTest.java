/*
 * Robolectric tests of the order life cycle for both student and teacher, covering these steps:
 * booking from the nearby list and from a published appointment, a refused payment, order detail,
 * student cancel and refund, and a teacher refund from teaching records. They also cover the list
 * of a teacher's own offers, wallet totals, the 我的 header counters and confirming a meeting by
 * scanning its code. Accounts are seeded with teacher and the base helpers; results are read back
 * by reopening the order screens through orders and records. server.markPaid sets the latest order
 * to paid and returns the meeting code that the scan tests feed back.
 */
package com.norsanix.youxuefenxiang.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.fujin.fragment.FujinFragment;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.wode.activity.AllyuyueActivity;
import com.norsanix.youxuefenxiang.wode.activity.ConfirmActivity;
import com.norsanix.youxuefenxiang.wode.activity.MyWalletActivity;
import com.norsanix.youxuefenxiang.wode.activity.QuxiaoOrderActivity;
import com.norsanix.youxuefenxiang.wode.activity.ShouKeListActivity;
import com.norsanix.youxuefenxiang.wode.activity.TuiKuanActivity;
import com.norsanix.youxuefenxiang.wode.activity.WoyaoShoukeActivity;
import com.norsanix.youxuefenxiang.wode.activity.XiangqingActivity;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderJobsTest extends AppTestBase {

    @Test
    public void orderFromNearbyAndFromDetailThenPaymentIsRefused() {
        // 张老师 publishes an appointment worth 120 at 10:00 for two hours and a nearby offer of 1
        // hour for 50. The student account is seeded after that.
        teacher("13600000001", "张老师", 10, "120");
        publishNearby("1", "50");
        user("13600000002", "学生");
        MainActivity main = startMain();
        // showing the tab again fetches the list (at 0,0 with no location fix; the offer is there too)
        click(main, R.id.tab_yuyue);
        ListView near = (ListView) tab(main, R.id.tab_fujin, FujinFragment.class).findViewById(R.id.lv_fujin);
        // Row 0 of the nearby list is the 50-yuan offer. Its order screen shows title, teacher,
        // hours and fee, with no start-time row.
        click(row(near, 0).findViewById(R.id.btn_qingding));
        OrderActivity nearby = next(main);
        assertEquals("数学 张老师 1 50", text(nearby, R.id.tv_title) + " " + text(nearby, R.id.tv_uname) + " "
                + text(nearby, R.id.tv_hour_long) + " " + text(nearby, R.id.tv_money));
        assertEquals(View.GONE, nearby.findViewById(R.id.ll_begin_time).getVisibility());
        click(nearby, R.id.btn_order);
        assertEquals("下单成功", toast());
        assertTrue(nearby.isFinishing());

        // The order screen for the appointment shows the address, the 10:00 start and the fee as a
        // decimal instead.
        OrderActivity booked = orderScreen(main, 0);
        assertEquals("张老师家", text(booked, R.id.tv_addr_info));
        assertTrue(text(booked, R.id.tv_begin_time).endsWith("10:00"));
        assertEquals("120.0", text(booked, R.id.tv_money));
        click(booked, R.id.btn_order);

        // Both bookings appear in 我的订单. An unpaid order reads 已下单 and offers cancel.
        ListView orders = orders(main);
        assertEquals(2, orders.getAdapter().getCount());
        View row = row(orders, 0);
        assertEquals("已下单", text(row, R.id.Rotate_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_quxiao).getVisibility());
        click(row.findViewById(R.id.tv_zhifu));
        OrderActivity pay = next((Activity) orders.getContext());
        assertEquals("支付", text(pay, R.id.btn_order));
        // Paying an unpaid order is refused: the screen stays open, and a freshly reopened list
        // still shows the order's status unchanged.
        click(pay, R.id.btn_order);
        assertEquals("订单未支付", toast());
        assertFalse(pay.isFinishing());
        assertEquals("已下单", text(row(orders(main), 0), R.id.Rotate_tv));
    }

    @Test
    public void myOrdersShowDetailCancelAndRefund() {
        teacher("13600000011", "张老师", 10, "120");
        user("13600000012", "学生");
        MainActivity main = startMain();
        // Two orders are placed on the same offer, and only the first is marked paid. The list
        // shows the newest first, so row 0 is unpaid and row 1 is paid.
        order(main, 0);
        server.markPaid(server.latestOrderId());
        order(main, 0);
        ListView orders = orders(main);
        Activity list = (Activity) orders.getContext();
        orders.performItemClick(row(orders, 0), 0, 0);
        XiangqingActivity detail = next(list);
        // Detail fields in this order: category, teacher, the teacher's phone, and the 2-hour
        // length from the published offer.
        assertEquals("数学 张老师 13600000011 2小时", text(detail, R.id.tv_fenlei) + " " + text(detail, R.id.tv_shifu)
                + " " + text(detail, R.id.tv_phone) + " " + text(detail, R.id.tv_longtime));

        // The unpaid order is cancelled through the cancel screen opened from the list activity.
        click(row(orders, 0).findViewById(R.id.tv_quxiao));
        click(next(list), R.id.btn_quxiao);
        assertEquals("申请成功", toast());
        // A paid row swaps the pay action for refund: refund is VISIBLE and pay is INVISIBLE.
        View paid = row(orders, 1);
        assertEquals("已付款", text(paid, R.id.Rotate_tv));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_tuikuan).getVisibility());
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.tv_zhifu).getVisibility());
        click(paid.findViewById(R.id.tv_tuikuan));
        TuiKuanActivity refund = next(list);
        // A refund needs a reason; an empty one is refused with a toast.
        click(refund, R.id.btn_tuikuan);
        assertEquals("请输入您的退款理由", toast());
        type(refund, R.id.et_tuikuan_content, "时间不合适");
        click(refund, R.id.btn_tuikuan);
        assertEquals("退款成功", toast());

        // The reopened list shows the new statuses, naming the student as the side that cancelled
        // or refunded.
        orders = orders(main);
        assertEquals("学生取消", text(row(orders, 0), R.id.Rotate_tv));
        assertEquals("学生退款", text(row(orders, 1), R.id.Rotate_tv));
    }

    @Test
    public void teacherRefundsAPaidOrderFromTeachingRecords() {
        teacher("13600000021", "张老师", 10, "120");
        user("13600000022", "学生");
        MainActivity main = startMain();
        order(main, 0);
        server.markPaid(server.latestOrderId());
        order(main, 0);
        // Logging in as the teacher, whose 授课记录 list holds the same two orders in the same order.
        login("13600000021", "secret");
        ListView records = records(main);
        // the paid order's row, reused for the newer unpaid one, shows that one's own status
        assertEquals(text(row(records, 0), R.id.Rotate_tv), text(recycled(records, 1, 0), R.id.Rotate_tv));
        View row = row(records, 1);
        assertEquals("学生 已付款", text(row, R.id.tv_uname_orderlist) + " " + text(row, R.id.Rotate_tv));
        // A teacher cancelling a paid order is recorded as a teacher refund, and the row then
        // hides its cancel action.
        click(row.findViewById(R.id.tv_quxiao));
        QuxiaoOrderActivity cancel = next((Activity) records.getContext());
        click(cancel, R.id.btn_quxiao);
        assertEquals("申请成功", toast());
        row = row(records(main), 1);
        assertEquals("老师退款", text(row, R.id.Rotate_tv));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_quxiao).getVisibility());
    }

    @Test
    public void allMyAppointmentsListEachOfferOrNoData() {
        // With no offers yet, 全部预约 shows the no-data panel.
        user("13600000031", "张老师");
        becomeTeacher("教数学");
        WoyaoShoukeActivity woyao = open(startMain(), R.id.ll_woyaoshouke);
        click(woyao, R.id.tv_yuyue);
        click(woyao, R.id.tv_allyuyue);
        AllyuyueActivity none = next(woyao);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_nodata).getVisibility());

        // Offers at 10:00 for 2 hours and at 11:00 for 1.5 hours. The second one published is
        // expected first, with its fee shown as 80.0 and its date starting with today's month and
        // day.
        publishAppointment(10, "2", "120", "人民路1号");
        publishAppointment(11, "1.5", "80", "人民路1号");
        click(woyao, R.id.tv_allyuyue);
        ListView all = (ListView) next(woyao).findViewById(R.id.lv_allyuyue);
        assertEquals(2, all.getAdapter().getCount());
        View row = row(all, 0);
        assertEquals("1.5小时 80.0元", text(row, R.id.tv_hour) + " " + text(row, R.id.tv_money));
        assertTrue(text(row, R.id.tv_date).startsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
        assertEquals("2小时", text(row(all, 1), R.id.tv_hour));
    }

    @Test
    public void walletComputesMoneyAndCountsFromTheOrders() {
        // Two teachers, 甲 at 120 and 乙 at 50, with 乙 seeded last.
        teacher("13600000041", "甲老师", 10, "120");
        teacher("13600000042", "乙老师", 11, "50");
        MainActivity main = startMain();
        // The first order is placed and paid under the session left by seeding. Then 甲 logs in,
        // books the other offer and pays, and scanning the first order's code lets 甲 confirm that
        // meeting.
        order(main, 0);
        String code = server.markPaid(server.latestOrderId());
        login("13600000041", "secret");
        order(main, 1);
        server.markPaid(server.latestOrderId());
        scan(main, qrResult(code, "qr_order_valid"));
        click(next(main), R.id.btn_confirm);

        MyWalletActivity wallet = open(main, R.id.ll_mywallet);
        // For 甲, income of 120 from the confirmed meeting minus spending of 50 on the own booking
        // gives the ￥70 total, with one booking and one lesson taught.
        assertEquals("￥70 ￥120 ￥50 预约1次 授课1次", text(wallet, R.id.tv_totalmoney) + " " + text(wallet, R.id.inMoney)
                + " " + text(wallet, R.id.tv_outMoney) + " " + text(wallet, R.id.tv_yuyueCount) + " "
                + text(wallet, R.id.tv_shoukeCount));
        // Withdrawal only toasts that the feature is unfinished.
        click(wallet, R.id.ll_set_tixian);
        assertEquals("该功能正在完善中", toast());
    }

    @Test
    public void wodeHeaderCountsOrdersAsTeacherAndAsStudent() {
        teacher("13600000051", "张老师", 10, "120");
        user("13600000052", "学生");
        MainActivity main = startMain();
        order(main, 0);
        order(main, 0);
        // The student's two bookings count as 预约 and nothing as 授课.
        assertEquals("2 0 预约2次 授课0次", counts(main));
        login("13600000051", "secret");
        // Showing another tab first makes counts re-show 我的, which now counts the same two orders
        // as 授课 for the teacher.
        click(main, R.id.tab_yuyue);
        assertEquals("0 2 预约0次 授课2次", counts(main));
    }

    @Test
    public void scanChecksAndConfirmsAMeeting() {
        teacher("13600000061", "张老师", 10, "120");
        user("13600000062", "学生");
        MainActivity main = startMain();
        order(main, 0);
        String code = server.markPaid(server.latestOrderId());
        login("13600000061", "secret");

        // The three scans differ: result_type 2 fails to parse, a well-formed result with code 1
        // is not a known meeting code, and the code returned by markPaid opens the confirm screen.
        scan(main, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", toast());
        scan(main, qrResult("1", "qr_order_valid"));
        assertEquals("无效的见面码", toast());
        scan(main, qrResult(code, "qr_order_valid"));
        ConfirmActivity confirm = next(main);
        // The confirm screen shows the student's name and the fee.
        assertEquals("学生 120", text(confirm, R.id.tv_user_name) + " " + text(confirm, R.id.tv_money));
        click(confirm, R.id.btn_confirm);
        assertEquals("确认见面成功", toast());
        assertTrue(confirm.isFinishing());

        // The confirmation shows as 已见面 in the teacher's records and in the student's orders.
        assertEquals("已见面", text(row(records(main), 0), R.id.Rotate_tv));
        login("13600000062", "secret");
        assertEquals("已见面", text(row(orders(main), 0), R.id.Rotate_tv));
    }

    /** A logged-in teacher of 数学 with an appointment offer tomorrow at the hour, 2 hours, at "<name>家". */
    private void teacher(String phone, String name, int hour, String fee) {
        user(phone, name);
        becomeTeacher("教数学");
        publishAppointment(hour, "2", fee, name + "家");
    }

    /**
     * Reopens 我的订单 on each call, so the returned list reflects the session and server state at
     * that moment. Callers reread it after each change.
     */
    private ListView orders(MainActivity main) {
        return (ListView) open(main, R.id.ll_myorder).findViewById(R.id.lv_orderlist);
    }

    /**
     * Reopens the teacher's 授课记录 the same way.
     */
    private ListView records(MainActivity main) {
        ShouKeListActivity records = open(main, R.id.ll_shoukejilu);
        return (ListView) records.findViewById(R.id.lv_shoukelist);
    }

    /**
     * Joins the 我的 header's order count, teaching count and both counter labels with spaces, so
     * one assertion checks all four.
     */
    private String counts(MainActivity main) {
        View wode = tab(main, R.id.tab_wode, WodeFragment.class);
        return text(wode, R.id.tv_order_count) + " " + text(wode, R.id.tv_shouke_count) + " "
                + text(wode, R.id.tv_yuyue) + " " + text(wode, R.id.tv_shouke);
    }
}
