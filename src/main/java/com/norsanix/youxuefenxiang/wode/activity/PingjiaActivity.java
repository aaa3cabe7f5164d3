/*
 * Sets up a two-tab screen from a ViewPager, two header labels and two marker images.
 * Mypageradapter supplies a WeipingjiaFragment at page 0 and a BeipingjiaFragment at page 1.
 * Tapping tv_wepingjia or tv_beipingjia switches the page, and swiping reaches onPageSelected.
 * Both paths keep the markers in step: iv_sanjiao1 shows for page 0 and iv_sanjiao2 for page 1.
 * tv_yipingjia does not switch tabs; it opens YipingjiaActivity.
 */
package com.norsanix.youxuefenxiang.wode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.wode.fragment.BeipingjiaFragment;
import com.norsanix.youxuefenxiang.wode.fragment.WeipingjiaFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师（上课端）点评课页面
 */
public class PingjiaActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_yipingjia;
    private TextView tv_wepingjia;
    private ImageView iv_sanjiao1;
    private TextView tv_beipingjia;
    private ImageView iv_sanjiao2;
    private ViewPager vp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        // The action bar is hidden, so iv_back in the layout serves as the back control.
        getSupportActionBar().hide();

        initView();
        // initData has an empty body, so this call changes nothing.
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_yipingjia = (TextView) findViewById(R.id.tv_yipingjia);
        tv_yipingjia.setOnClickListener(this);

        tv_wepingjia = (TextView) findViewById(R.id.tv_wepingjia);
        tv_wepingjia.setOnClickListener(this);

        iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);

        tv_beipingjia = (TextView) findViewById(R.id.tv_beipingjia);
        tv_beipingjia.setOnClickListener(this);

        iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
        vp = (ViewPager) findViewById(R.id.vp);

        // Only onPageSelected does any work; the scroll and scroll-state callbacks are empty.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the second tab, and with two pages that can
                // only be position 1.
                if (position == 0) {
                    iv_sanjiao1.setVisibility(View.VISIBLE);
                    iv_sanjiao2.setVisibility(View.INVISIBLE);
                } else {
                    iv_sanjiao1.setVisibility(View.INVISIBLE);
                    iv_sanjiao2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



         // FragmentPagerAdapter uses the activity's support fragment manager to attach and detach
         // the two page fragments.
         vp.setAdapter(new Mypageradapter(getSupportFragmentManager()));
    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_yipingjia:
                // Opens a separate screen instead of a page of this pager, so the markers are left
                // as they are.
                startActivity(new Intent(PingjiaActivity.this, YipingjiaActivity.class));
                break;

            case R.id.tv_wepingjia:
                // If page 0 is already showing, the pager reports no page change and
                // onPageSelected does not run, so the markers are also set here directly.
                vp.setCurrentItem(0);

                iv_sanjiao1.setVisibility(View.VISIBLE);
                iv_sanjiao2.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_beipingjia:
                // Same as above for page 1: the markers are set directly in case the pager was
                // already on this page.
                vp.setCurrentItem(1);

                iv_sanjiao1.setVisibility(View.INVISIBLE);
                iv_sanjiao2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * viewpagre适配器
     */
    class Mypageradapter extends FragmentPagerAdapter {

        /**
         * Both fragments are created once, in the constructor, and their order in this list fixes
         * their page positions: 0 and 1.
         */
        private final List<Fragment> list = new ArrayList<>();

        public Mypageradapter(FragmentManager fm) {
            super(fm);
            list.add(new WeipingjiaFragment());
            list.add(new BeipingjiaFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls getItem only when the
            // fragment manager does not already hold a fragment for that page.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Always 2, the number of fragments added in the constructor.
            return list.size();
        }
    }

}
