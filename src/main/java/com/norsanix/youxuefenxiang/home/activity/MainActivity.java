/*
 * Hosts the four tab fragments in one container and switches between them by hiding the visible
 * fragment and showing the chosen one, never re-creating them. initView builds all four, commits a
 * single transaction that adds every fragment and hides three, then marks 附近 as current. onClick
 * maps each tab label to its fragment and calls showFragment. The current field is the only shared
 * state, and it must always name the visible fragment because the next switch hides whatever it
 * points to.
 */
package com.norsanix.youxuefenxiang.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.fragment.FujinFragment;
import com.norsanix.youxuefenxiang.wode.fragment.WodeFragment;
import com.norsanix.youxuefenxiang.xiaoxi.fragment.XiaoxiFragment;
import com.norsanix.youxuefenxiang.yuyue.fragment.YuyueFragment;

/**
 * Launcher with four tabs. The four fragments are added to fl_container once and switched with
 * hide/show, so their onHiddenChanged refreshes run on every switch. 附近 shows first.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tab_fujin;
    private TextView tab_yuyue;
    private TextView tab_xiaoxi;
    private TextView tab_wode;
    private FujinFragment fujinFragment;
    private YuyueFragment yuyueFragment;
    private XiaoxiFragment xiaoxiFragment;
    private WodeFragment wodeFragment;
    /**
     * The fragment now visible; showFragment hides this one, so it is updated after every switch.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        initView();
    }

    private void initView() {
        tab_fujin = (TextView) findViewById(R.id.tab_fujin);
        tab_yuyue = (TextView) findViewById(R.id.tab_yuyue);
        tab_xiaoxi = (TextView) findViewById(R.id.tab_xiaoxi);
        tab_wode = (TextView) findViewById(R.id.tab_wode);
        tab_fujin.setOnClickListener(this);
        tab_yuyue.setOnClickListener(this);
        tab_xiaoxi.setOnClickListener(this);
        tab_wode.setOnClickListener(this);

        fujinFragment = new FujinFragment();
        yuyueFragment = new YuyueFragment();
        xiaoxiFragment = new XiaoxiFragment();
        wodeFragment = new WodeFragment();
        // All four go in one commit, so they keep their views and state between switches, and the
        // hides in the same commit leave only 附近 visible at start.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fujinFragment)
                .add(R.id.fl_container, yuyueFragment)
                .add(R.id.fl_container, xiaoxiFragment)
                .add(R.id.fl_container, wodeFragment)
                .hide(yuyueFragment)
                .hide(xiaoxiFragment)
                .hide(wodeFragment)
                .commit();
        // Matches the one fragment left unhidden by the commit above.
        current = fujinFragment;
        selectTab(tab_fujin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_fujin:
                showFragment(fujinFragment, tab_fujin);
                break;
            case R.id.tab_yuyue:
                showFragment(yuyueFragment, tab_yuyue);
                break;
            case R.id.tab_xiaoxi:
                showFragment(xiaoxiFragment, tab_xiaoxi);
                break;
            case R.id.tab_wode:
                showFragment(wodeFragment, tab_wode);
                break;
        }
    }

    private void showFragment(Fragment fragment, TextView tab) {
        // Tapping the tab already shown skips the transaction, so no hidden-state change happens,
        // but the label colours are still reset.
        if (fragment != current) {
            // Example: going from 附近 to 我的 hides fujinFragment and shows wodeFragment in one
            // commit, then current becomes wodeFragment.
            getSupportFragmentManager().beginTransaction().hide(current).show(fragment).commit();
            current = fragment;
        }
        selectTab(tab);
    }

    // The selected tab's label is drawn in dingbu, the others in black.
    private void selectTab(TextView tab) {
        // All four labels are reset first, so exactly one label, the one passed in, ends in dingbu
        // whichever tab was selected before.
        tab_fujin.setTextColor(getResources().getColor(R.color.black));
        tab_yuyue.setTextColor(getResources().getColor(R.color.black));
        tab_xiaoxi.setTextColor(getResources().getColor(R.color.black));
        tab_wode.setTextColor(getResources().getColor(R.color.black));
        tab.setTextColor(getResources().getColor(R.color.dingbu));
    }
}
