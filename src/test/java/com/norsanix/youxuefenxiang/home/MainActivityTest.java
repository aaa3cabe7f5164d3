/*
 * Robolectric tests of the main screen as a whole, covering three things. First, the four bottom
 * tabs and how their fragments are switched. Second, a smoke test that launches every activity the
 * manifest declares. Third, a check that a main activity destroyed while server answers are held
 * back leaves no broadcast receiver registered. assertOnlyShown checks the fragment manager's
 * state after each tab click.
 */
package com.norsanix.youxuefenxiang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.fragment.FujinFragment;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;
import com.norsanix.youxuefenxiang.xiaoxi.fragment.XiaoxiFragment;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsFourTabsAndSwitchesThemByShowAndHide() {
        MainActivity main = startMain();
        assertEquals("附近", text(main, R.id.tab_fujin));
        assertEquals("预约", text(main, R.id.tab_yuyue));
        assertEquals("消息", text(main, R.id.tab_xiaoxi));
        assertEquals("我的", text(main, R.id.tab_wode));
        // 附近 is the tab shown on start.
        assertOnlyShown(main, FujinFragment.class);
        click(main, R.id.tab_wode);
        assertOnlyShown(main, WodeFragment.class);
        click(main, R.id.tab_xiaoxi);
        assertOnlyShown(main, XiaoxiFragment.class);
        click(main, R.id.tab_yuyue);
        assertOnlyShown(main, YuyueFragment.class);
        click(main, R.id.tab_fujin);
        assertOnlyShown(main, FujinFragment.class);
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        user("13500000001", "小张");
        Application app = RuntimeEnvironment.getApplication();
        // The activity list is read from the package manager, so each declared screen is launched.
        // The fixed count of 29 makes adding or removing a screen a deliberate change to this
        // test.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertEquals(29, activities.length);
        for (ActivityInfo activity : activities) {
            // The same extras go to every screen, so activities that read an id or a tag from
            // their intent get a value. Both the orderId and orderid spellings are supplied.
            Intent intent = new Intent().setClassName(app, activity.name)
                    .putExtra("nearId", "0").putExtra("orderId", "0").putExtra("orderid", "0").putExtra("tag", "1");
            Activity opened = Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), intent)
                    .setup().get();
            settle();
            // The activity name is the failure message, naming the screen that finished itself on
            // opening.
            assertFalse(activity.name, opened.isFinishing());
        }
    }

    @Test
    public void closedBeforeItsAnswersArriveItLeavesNoReceiversBehind() {
        user("13500000002", "小李");
        // Answers are held until the latch is counted down, so the activity is destroyed with its
        // requests still pending.
        CountDownLatch answers = holdAnswers();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        // Releasing the answers after destroy and then settling lets late callbacks run. None of
        // them may leave a receiver for the com.Broadcast action registered.
        answers.countDown();
        settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.Broadcast")).isEmpty());
    }

    private static void assertOnlyShown(MainActivity main, Class<? extends Fragment> shown) {
        // Queued fragment transactions are flushed so the hidden flags reflect the last click.
        main.getSupportFragmentManager().executePendingTransactions();
        // There must be exactly four fragments, all of them added, so tabs are switched by hide
        // and show rather than by replacing. Only the fragment of the given class may be visible;
        // a failure names the fragment by its class.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() != shown, fragment.isHidden());
            assertTrue(fragment.isAdded());
        }
    }
}
