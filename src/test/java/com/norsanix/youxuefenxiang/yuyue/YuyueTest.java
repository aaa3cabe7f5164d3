/*
 * One Robolectric walk through the yuyue tab: two teachers publish appointment offers, then the
 * test checks the list order, the category popup, search, and the detail page opened from a row.
 */
package com.norsanix.youxuefenxiang.yuyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.AppTestBase;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.activity.MainActivity;
import com.norsanix.youxuefenxiang.yuyue.activity.DetailActivity;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class YuyueTest extends AppTestBase {

    @Test
    public void appointmentsListCategoriesSearchAndDetail() {
        user("13600000001", "赵老师");
        becomeTeacher("弹琴");
        publishAppointment(9, "1.5", "100", "人民路1号");
        user("13600000002", "钱老师");
        becomeTeacher("写代码");
        publishAppointment(15, "2", "150", "南京路2号");

        MainActivity main = startMain();
        View yuyue = tab(main, R.id.tab_yuyue, YuyueFragment.class);
        ListView list = (ListView) yuyue.findViewById(R.id.lv_yuyue);
        // Rows are expected in begin-time order, so 赵老师's offer at 9 comes before 钱老师's at 15.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("赵老师", text(row(list, 0), R.id.tv_name));
        assertEquals("钱老师", text(row(list, 1), R.id.tv_name));

        click(yuyue.findViewById(R.id.ll_fenlei));
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_fenlei);
        // Five categories are expected; this count comes from the category data, not from the
        // offers.
        assertEquals(5, categories.getAdapter().getCount());

        click(yuyue.findViewById(R.id.iv_search));
        // An empty search is refused by toast; 代码 then keeps only 钱老师, whose 写代码 contains it.
        assertEquals("请输入搜索内容", toast());
        ((TextView) yuyue.findViewById(R.id.et_faxian)).setText("代码");
        click(yuyue.findViewById(R.id.iv_search));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("钱老师", text(row(list, 0), R.id.tv_name));

        list.performItemClick(row(list, 0), 0, 0);
        DetailActivity detail = next(main);
        assertEquals("钱老师", text(detail, R.id.tv_name));
        // The server sends whole amounts as 2 and 150, yet the page is expected to show 2.0 and
        // 150.0.
        assertEquals("时长：2.0小时", text(detail, R.id.tv_long));
        assertEquals("收费：150.0元/次", text(detail, R.id.tv_shoufei));
        assertEquals("南京路2号", text(detail, R.id.tv_address));
    }
}
