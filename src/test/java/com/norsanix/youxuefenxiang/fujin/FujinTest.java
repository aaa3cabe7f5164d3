/*
 * Robolectric tests of the nearby tab: where nearby teachers sit relative to the device decides
 * the list order and each row's distance text. Tapping the icon swaps the map for the list. A row
 * click opens the detail screen. List mode must survive the main activity being stopped and
 * restarted. Teachers, users and the device location are seeded before the activity starts.
 */
package com.norsanix.youxuefenxiang.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.fragment.FujinFragment;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.yuyue.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FujinTest extends AppTestBase {

    @Test
    public void nearbyTeachersNearestFirstAndARowOpensTheDetail() {
        // The teachers sit 0.01° and 0.001° of latitude north of the device, on the same
        // longitude, so about 1111 m and 111 m away. 近老师 is therefore expected in row 0 even
        // though it is seeded second.
        nearbyTeacher("13700000001", "远老师", 31.2400, 121.5000, "90");
        nearbyTeacher("13700000002", "近老师", 31.2310, 121.5000, "60");
        user("13700000003", "学生");
        deviceAt(31.2300, 121.5000);
        MainActivity main = startMain();
        View fujin = tab(main, R.id.tab_fujin, FujinFragment.class);
        ListView list = (ListView) fujin.findViewById(R.id.lv_fujin);
        // Map mode is the start state: the list and the info window stay hidden until the icon is
        // tapped.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, fujin.findViewById(R.id.infowindow).getVisibility());
        click(fujin.findViewById(R.id.iv_fujin_icon));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, fujin.findViewById(R.id.mapView).getVisibility());

        assertEquals(2, list.getAdapter().getCount());
        View near = row(list, 0);
        // 0.001° of latitude is about 111 m, which the row renders as 距我小于111m. The row shows the
        // price exactly as given, while the detail screen is expected to show the same fee as
        // 60.0.
        assertEquals("距我小于111m", ((TextView) near.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("￥60", ((TextView) near.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("我能教近老师", ((TextView) near.findViewById(R.id.tv_woneng)).getText().toString());
        View far = row(list, 1);
        assertEquals("距我小于1111m", ((TextView) far.findViewById(R.id.tv_distance)).getText().toString());

        // The fragment view captured before the detail opened is still live afterwards, so a
        // second icon tap toggles back to map mode and hides the list.
        list.performItemClick(near, 0, 0);
        DetailActivity detail = next(main);
        assertEquals("近老师", text(detail, R.id.tv_name));
        assertEquals("收费：60.0元/次", text(detail, R.id.tv_shoufei));
        click(fujin.findViewById(R.id.iv_fujin_icon));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void listModeStaysAfterLeavingTheAppAndComingBack() {
        deviceAt(31.2300, 121.5000);
        // A controller is kept so the lifecycle can be driven step by step below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View fujin = fragmentView(main.get(), FujinFragment.class);
        click(fujin.findViewById(R.id.iv_fujin_icon));
        // This full pause, stop, restart, start and resume cycle is what leaving and returning to
        // the app does. The list mode chosen by the tap must not fall back to the map.
        main.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, fujin.findViewById(R.id.lv_fujin).getVisibility());
        assertNotEquals(View.VISIBLE, fujin.findViewById(R.id.mapView).getVisibility());
    }
}
