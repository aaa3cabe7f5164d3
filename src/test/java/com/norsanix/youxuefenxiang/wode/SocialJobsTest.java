/*
 * Robolectric tests of the social screens reached from MainActivity: classmates added by QR scan,
 * the classmate circle, evaluations written and received, star rows in reused list views, and
 * favourites. Each test creates users and data through AppTestBase helpers and direct server
 * calls, then opens screens and checks list counts, row texts, toasts and lit star icons. The
 * tests treat the user created last as the one acting, and switch the viewer with login. The
 * private helpers at the end share the scan-and-confirm step and the star counting.
 */
package com.norsanix.youxuefenxiang.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.wode.activity.PingjiaActivity;
import com.norsanix.youxuefenxiang.wode.activity.YipingjiaActivity;
import com.norsanix.youxuefenxiang.wode.fragment.BeipingjiaFragment;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class SocialJobsTest extends AppTestBase {

    @Test
    public void scanAUsersQrAddsAClassmate() {
        String other = user("13700000001", "同学甲");
        user("13700000002", "我");
        MainActivity main = startMain();
        // The empty placeholder is checked first, so the single row found later can only come from
        // the scan.
        assertEquals(View.VISIBLE, open(main, R.id.ll_myxueyou).findViewById(R.id.ll_nodata).getVisibility());

        // The classmate page is opened again after the scan, so its list is loaded fresh and has
        // to reflect the new link.
        scanUser(main, other);
        ListView list = (ListView) open(main, R.id.ll_myxueyou).findViewById(R.id.lv_wodexueyou);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("同学甲", text(row(list, 0), R.id.tv_uname));
    }

    @Test
    public void classmateCircleShowsPostsNewestFirstAndCountsLikes() {
        String friend = user("13700000011", "同学乙");
        String stranger = user("13700000012", "路人");
        String me = user("13700000013", "我");
        MainActivity main = startMain();
        // Only friend is scanned, so stranger's post has to stay out: the circle is expected to
        // hold posts by the viewer and the viewer's classmates, 3 of the 4 added.
        scanUser(main, friend);
        server.addSay(friend, "第一条");
        server.addSay(stranger, "不相干");
        server.addSay(me, "我的");
        // Each addSay stamps a time at least 1 ms after the one before, so 最新 is strictly newest
        // even when all four posts fall in the same millisecond, and the expected order below is
        // fixed.
        server.addSay(friend, "最新");

        Activity circle = open(main, R.id.ll_xueyouquan);
        ListView list = (ListView) circle.findViewById(R.id.lv_xueyouquan);
        assertEquals(3, list.getAdapter().getCount());
        // Newest first: the last post added leads, my own post comes next, stranger's is skipped
        // and friend's first post comes last.
        String[] shown = {"同学乙 最新", "我 我的", "同学乙 第一条"};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], text(row(list, i), R.id.tv_xname) + " " + text(row(list, i), R.id.tv_xcontent));
        }
        View first = row(list, 0);
        assertEquals("0", text(first, R.id.tv_zancount));
        // The like is expected to update the count on the same row view, without reopening the
        // page.
        click(first.findViewById(R.id.iv_zan));
        assertEquals("1", text(first, R.id.tv_zancount));
        click(circle, R.id.iv_write);
        assertEquals("该功能正在完善中", toast());

        // Reopening reads the counts back, so the like has to have reached the server: the liked
        // row stays at 1 and my own post, row 1, is still 0.
        ListView again = (ListView) open(main, R.id.ll_xueyouquan).findViewById(R.id.lv_xueyouquan);
        assertEquals("1", text(row(again, 0), R.id.tv_zancount));
        assertEquals("0", text(row(again, 1), R.id.tv_zancount));
    }

    @Test
    public void evaluationsWrittenAndReceived() {
        user("13700000021", "赵老师");
        becomeTeacher("教数学");
        // The student created next orders this one offer; paying and evaluating are then set
        // directly on the server.
        publishAppointment(10, "2", "100", "人民路1号");
        user("13700000022", "学生");
        MainActivity main = startMain();
        order(main, 0);
        server.markPaid(server.latestOrderId());
        server.addEvaluation(server.latestOrderId(), 4, "讲得清楚");
        click(main, R.id.tab_wode);
        ListView offers = (ListView) tab(main, R.id.tab_yuyue, YuyueFragment.class).findViewById(R.id.lv_yuyue);
        // With one 4-star evaluation, the teacher's mean is 4, and the offer row shows that.
        assertEquals(4, stars(row(offers, 0), R.id.ll_star));

        PingjiaActivity mine = open(main, R.id.ll_wodepingjia);
        // Only the presence of log lines under the tag 未评价 is checked, not their content.
        assertFalse(ShadowLog.getLogsForTag("未评价").isEmpty());
        click(mine, R.id.tv_beipingjia);
        assertEquals(View.VISIBLE, fragmentView(mine, BeipingjiaFragment.class).findViewById(R.id.ll_nodata).getVisibility());
        click(mine, R.id.tv_yipingjia);
        YipingjiaActivity written = next(mine);
        View row = row((ListView) written.findViewById(R.id.lv_yipingjia), 0);
        // Both star rows show 4, because this evaluation's stars and the teacher's mean over the
        // one evaluation are both 4.
        assertEquals("赵老师 学生 讲得清楚", text(row, R.id.tv_hostname) + " " + text(row, R.id.tv_name) + " "
                + text(row, R.id.tv_pingjia_coutent));
        assertEquals(4, stars(row, R.id.ll_star));
        assertEquals(4, stars(row, R.id.ll_star2));

        // As the teacher, the received tab lists the student's evaluation, while the written list
        // is empty because the teacher has evaluated nothing.
        login("13700000021", "secret");
        PingjiaActivity teacher = open(main, R.id.ll_wodepingjia);
        ListView received = (ListView) fragmentView(teacher, BeipingjiaFragment.class).findViewById(R.id.lv_beipingjia);
        row = row(received, 0);
        assertEquals("学生 讲得清楚", text(row, R.id.tv_bname) + " " + text(row, R.id.tv_coutent));
        assertEquals(4, stars(row, R.id.ll_star));
        click(teacher, R.id.tv_yipingjia);
        YipingjiaActivity none = next(teacher);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void recycledRowsShowTheirOwnStars() {
        user("13700000051", "赵老师");
        becomeTeacher("教数学");
        publishAppointment(9, "2", "100", "人民路1号");
        user("13700000052", "钱老师");
        becomeTeacher("教语文");
        publishAppointment(11, "2", "100", "南京路2号");
        user("13700000053", "学生");
        MainActivity main = startMain();
        // The test expects row 0 to be 赵老师's offer both times, so one teacher gets 5 and 1 stars.
        // The rows then differ in every list: mean round(6/2)=3 against 0 in the offers, 5 against
        // 1 in the evaluation lists.
        for (int stars : new int[]{5, 1}) {
            order(main, 0);
            server.markPaid(server.latestOrderId());
            server.addEvaluation(server.latestOrderId(), stars, "评价");
        }
        click(main, R.id.tab_wode);
        assertRecycledStars((ListView) tab(main, R.id.tab_yuyue, YuyueFragment.class).findViewById(R.id.lv_yuyue));
        PingjiaActivity mine = open(main, R.id.ll_wodepingjia);
        click(mine, R.id.tv_yipingjia);
        assertRecycledStars((ListView) next(mine).findViewById(R.id.lv_yipingjia));
        // This is the teacher who received both evaluations, so the received list has two rows
        // that differ in stars.
        login("13700000051", "secret");
        PingjiaActivity teacher = open(main, R.id.ll_wodepingjia);
        assertRecycledStars((ListView) fragmentView(teacher, BeipingjiaFragment.class).findViewById(R.id.lv_beipingjia));
    }

    @Test
    public void favouritesListedByName() {
        String liked = user("13700000031", "收藏的老师");
        String me = user("13700000032", "我");
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, open(main, R.id.ll_wodeshoucang).findViewById(R.id.ll_nodata).getVisibility());
        // The favourite is added after the empty page was shown, so the reopened page must fetch
        // again to list it.
        server.addCollect(me, liked);
        ListView list = (ListView) open(main, R.id.ll_wodeshoucang).findViewById(R.id.lv_wodeshoucang);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("收藏的老师", text(row(list, 0), R.id.tv_uname));
    }

    /** Delivers the scanner stand-in's result for the user's QR to 我的 and answers 是. */
    private void scanUser(MainActivity main, String userId) {
        // The scan result carries the user's id and the qr_user type; the app is expected to ask
        // in an alert dialog before adding, and that message is checked next.
        scan(main, qrResult(userId, "qr_user"));
        assertEquals("是否添加好友", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();
    }

    /** Each of the first two rows, bound into the other's view, shows the stars it shows when bound fresh. */
    private static void assertRecycledStars(ListView list) {
        // Holds only if a reused view drops stars left by the row it showed before: a 5-star view
        // rebound to a 1-star row must end with one lit star, not five.
        assertEquals(stars(row(list, 1), R.id.ll_star), stars(recycled(list, 0, 1), R.id.ll_star));
        assertEquals(stars(row(list, 0), R.id.ll_star), stars(recycled(list, 1, 0), R.id.ll_star));
    }

    /**
     * Counts the children whose drawable is a BitmapDrawable. An icon with any other drawable, or
     * none, counts as unlit, and a child that is not an ImageView throws ClassCastException.
     */
    private static int stars(View row, int id) {
        ViewGroup stars = (ViewGroup) row.findViewById(id);
        int on = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            on += ((ImageView) stars.getChildAt(i)).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        return on;
    }
}
