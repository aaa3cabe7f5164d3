/*
 * Robolectric tests of the teacher side: saving teacher info from the wode tab and reading it
 * back, opening and closing a nearby offer, the checks on appointment offers, an image pick
 * without a file path, publishing offline, and a publish whose screen is destroyed before its
 * answer. Each test creates a user through AppTestBase, uses helpers such as becomeTeacher to
 * reach the state under test, then drives screens by clicks and typed text. Results are read from
 * toasts, view texts and visibility.
 */
package com.norsanix.youxuefenxiang.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.wode.activity.ChengWeiTeacherActivity;
import com.norsanix.youxuefenxiang.wode.activity.WoyaoShoukeActivity;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public class TeacherTest extends AppTestBase {

    @Test
    public void becomeTeacherFromWodeAndSeeTheSavedInfo() {
        user("13900000001", "王老师");
        MainActivity main = startMain();
        click(tab(main, R.id.tab_wode, WodeFragment.class).findViewById(R.id.ll_tobeTeacher));
        ChengWeiTeacherActivity teacher = next(main);
        // Each save is expected to stop at the first missing field, so the messages come one by
        // one as fields are filled.
        click(teacher, R.id.btn_save);
        assertEquals("请选择精通领域", toast());
        // Index 1 of the category list is expected to show 英语.
        pickCategory(teacher, 1);
        assertEquals("英语", text(teacher, R.id.tv_jingtong));
        click(teacher, R.id.btn_save);
        assertEquals("请填写你擅长的技能", toast());
        type(teacher, R.id.et_woneng, "教口语");
        click(teacher, R.id.btn_save);
        assertEquals("保存成功", toast());
        // The activity finishes on success, so opening it again from wode has to read the saved
        // info back.
        assertTrue(teacher.isFinishing());

        click(tab(main, R.id.tab_wode, WodeFragment.class).findViewById(R.id.ll_tobeTeacher));
        ChengWeiTeacherActivity again = next(main);
        assertEquals("英语", text(again, R.id.tv_jingtong));
        // The saved skill comes back with the 我能 prefix, and once info exists the save button is
        // INVISIBLE, not GONE.
        assertEquals("我能教口语", text(again, R.id.et_woneng));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void nearbyOfferOpensAndCloses() {
        user("13900000002", "学生");
        // Without teacher info, the server refuses a publish with 请先成为老师.
        assertEquals("请先成为老师", textAfterPublish("1", "50"));

        becomeTeacher("教数学");
        View page = publishNearby("", "50");
        assertEquals("请填写授课时长", toast());
        click(page.findViewById(R.id.iv_xiajiantou));
        // Choosing tv_time2 from the duration popup is expected to fill 1.5 into et_one.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_time2));
        assertEquals("1.5", ((TextView) page.findViewById(R.id.et_one)).getText().toString());
        ((TextView) page.findViewById(R.id.et_two)).setText("");
        click(page.findViewById(R.id.btn_kaiqi));
        assertEquals("请填写收费标准", toast());
        ((TextView) page.findViewById(R.id.et_two)).setText("80");
        // The server keeps one nearby offer per teacher and flips it between open and close on
        // each publish, and the button label follows: 关闭 while open, 开启 after closing.
        click(page.findViewById(R.id.btn_kaiqi));
        assertEquals("关闭", ((TextView) page.findViewById(R.id.btn_kaiqi)).getText().toString());
        click(page.findViewById(R.id.btn_kaiqi));
        assertEquals("开启", ((TextView) page.findViewById(R.id.btn_kaiqi)).getText().toString());
    }

    @Test
    public void aPickedImageWithoutAFilePathLeavesTheFormAsItWas() {
        ChengWeiTeacherActivity teacher = Robolectric.buildActivity(ChengWeiTeacherActivity.class).setup().get();
        settle();
        click(teacher, R.id.ll_addImage);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select));
        // The picker answers with a content URI only; ll_nodata staying visible shows that no
        // image was added to the form.
        shadowOf(teacher).receiveResult(shadowOf(teacher).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void publishingWithoutANetworkSaysSo() {
        user("13900000004", "周老师");
        becomeTeacher("教画画");
        goOffline();
        assertEquals("网络连接失败", textAfterPublish("1", "50"));
        // Clears the first toast so the second check cannot pass on the message left by the nearby
        // publish.
        ShadowToast.reset();
        publishAppointment(10, "2", "120", "人民路1号");
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void anAppointmentOfferLeftBeforeItsAnswerIsStillPublished() {
        user("13900000005", "吴老师");
        becomeTeacher("教书法");
        ActivityController<WoyaoShoukeActivity> woyao = Robolectric.buildActivity(WoyaoShoukeActivity.class).setup();
        settle();
        View page = fillAppointment(woyao.get(), 10, "2", "120", "人民路1号");
        // The latch is counted down only after pause, stop and destroy, so the answer to the
        // publish is expected to arrive with the screen gone.
        CountDownLatch answers = holdAnswers();
        page.findViewById(R.id.btn_fabu).performClick();
        woyao.pause().stop().destroy();
        answers.countDown();
        settle();
        // A fresh MainActivity has to list exactly this one offer, so the publish is complete even
        // though its screen was destroyed.
        ListView offers = (ListView) tab(startMain(), R.id.tab_yuyue, YuyueFragment.class).findViewById(R.id.lv_yuyue);
        assertEquals(1, offers.getAdapter().getCount());
    }

    /**
     * Publishes a nearby offer with these values and returns the toast it left.
     */
    private String textAfterPublish(String hours, String fee) {
        publishNearby(hours, fee);
        return toast();
    }

    @Test
    public void appointmentOfferNeedsEveryFieldAndAFutureTime() {
        user("13900000003", "李老师");
        becomeTeacher("教钢琴");
        View page = publishAppointment(10, "2", "120", "人民路1号");
        assertEquals("发布成功", toast());

        click(page.findViewById(R.id.iv_jiantou_one));
        // A time one day back has to be refused as soon as it is picked.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        pickTime(past);
        assertEquals("时间不能小于当前时间", toast());
        // With no accepted time on the page, the missing time is reported inline in ll_isNull
        // rather than by toast.
        click(page.findViewById(R.id.btn_fabu));
        assertEquals("授课时间不能为空", ((TextView) page.findViewById(R.id.tv_isNull)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_isNull).getVisibility());
    }
}
