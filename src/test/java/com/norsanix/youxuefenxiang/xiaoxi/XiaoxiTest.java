/*
 * Robolectric tests of the xiaoxi tab. One drives MainActivity from the empty states to a listed
 * message; the other binds XiaoxiAdapter rows directly and checks that a reused row view keeps its
 * drawable when an earlier picture load finishes.
 */
package com.norsanix.youxuefenxiang.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.xiaoxi.adapter.XiaoxiAdapter;
import com.norsanix.youxuefenxiang.xiaoxi.bean.XiaoxiBean;
import com.norsanix.youxuefenxiang.xiaoxi.fragment.XiaoxiFragment;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class XiaoxiTest extends AppTestBase {

    @Test
    public void messagesWithSenderTimeAndText() {
        register("13700000041", "老师", "secret");
        MainActivity main = startMain();
        View xiaoxi = tab(main, R.id.tab_xiaoxi, XiaoxiFragment.class);
        // Two placeholders are expected in turn: ll_nonexiaoxi right after register, then
        // ll_nodata once the user 学生 exists.
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.ll_nonexiaoxi).getVisibility());
        String me = user("13700000042", "学生");
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.ll_nodata).getVisibility());

        // addToast takes the receiver first, so 学生 gets the message from 老师. Leaving the tab and
        // coming back makes it load again.
        server.addToast(me, server.userIdByPhone("13700000041"), "明天上课");
        click(main, R.id.tab_wode);
        tab(main, R.id.tab_xiaoxi, XiaoxiFragment.class);
        ListView list = (ListView) xiaoxi.findViewById(R.id.lv_xiaoxi);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, xiaoxi.findViewById(R.id.ll_nodata).getVisibility());
        View row = row(list, 0);
        assertEquals("老师", text(row, R.id.tv_xiaoxi_uname));
        assertEquals("明天上课", text(row, R.id.tv_info));
        // Only the HH:mm shape is checked, since the time depends on when the test runs.
        assertTrue(text(row, R.id.tv_xiaoxi_time).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void aReusedRowWithoutPictureKeepsTheLogoWhenTheEarlierPictureArrives() {
        String picture = "qr/user_" + user("13700000043", "老师") + ".png";
        Application app = RuntimeEnvironment.getApplication();
        // Row 0 has the user's QR image as pic_url; row 1 has no pic_url.
        XiaoxiAdapter adapter = new XiaoxiAdapter(new Gson().fromJson("{\"result\":{\"list\":[{\"pic_url\":\""
                + picture + "\"},{}]}}", XiaoxiBean.class).getResult().getList(), app);
        // Row 1 is bound into the view made for row 0, so row 0's picture request may still be
        // pending on that view.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        ImageView logo = (ImageView) row.findViewById(R.id.iv_xiaoxi);
        Drawable shown = logo.getDrawable();
        ImageView same = new ImageView(app);
        Picasso.with(app).load("https://images.lessonshare.example/" + picture).into(same);
        // Loading the same URL elsewhere and waiting lets row 0's request finish; the reused row
        // has to keep its drawable rather than take the late picture.
        loadedImage(same);
        assertSame(shown, logo.getDrawable());
    }
}
