/*
 * Hosts a two-page ViewPager with tab labels tv_fujin and tv_yuyue. Page 0 is a
 * Fujin_shoukeFragment and page 1 is a Yuyue_shoukeFragment. The selected page is marked by
 * showing one of two triangle images, and the tv_allyuyue link is shown only on page 1. The same
 * visibility state is applied both when the user swipes, through onPageSelected, and when a tab
 * label is tapped, through onClick. The tv_allyuyue link opens AllyuyueActivity.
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
import com.norsanix.youxuefenxiang.wode.fragment.Fujin_shoukeFragment;
import com.norsanix.youxuefenxiang.wode.fragment.Yuyue_shoukeFragment;

import java.util.ArrayList;
import java.util.List;

public class WoyaoShoukeActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView tv_fujin;
	private TextView tv_yuyue;
	private ImageView iv_back;
	private ViewPager vp;
	private TextView tv_allyuyue;
	private ImageView iv_sanjiao1;
	private ImageView iv_sanjiao2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_woyao_shouke);
		getSupportActionBar().hide();

		initView();
		initData();
	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.vp);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Position 0 shows triangle 1 and hides the link; any other position, which can
				// only be 1 with this adapter, does the opposite. INVISIBLE keeps the hidden
				// triangle's space so the tab row does not shift, while GONE removes the link from
				// layout.
				if (position == 0) {
					iv_sanjiao1.setVisibility(View.VISIBLE);
					iv_sanjiao2.setVisibility(View.INVISIBLE);
					tv_allyuyue.setVisibility(View.GONE);
				} else {
					iv_sanjiao1.setVisibility(View.INVISIBLE);
					iv_sanjiao2.setVisibility(View.VISIBLE);
					tv_allyuyue.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Page order comes from the adapter's list, and the tab handlers in onClick rely on 0 and
		// 1 matching that order.
		Mypageradapter adapter = new Mypageradapter(getSupportFragmentManager());
		vp.setAdapter(adapter);
		tv_fujin = (TextView) findViewById(R.id.tv_fujin);
		tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
		iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
		tv_fujin.setOnClickListener(this);
		tv_yuyue.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_allyuyue = (TextView) findViewById(R.id.tv_allyuyue);
		tv_allyuyue.setOnClickListener(this);
	}


	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.tv_fujin:
				// The visibility calls repeat onPageSelected's work so the state is still set when
				// the tapped page is already current, because ViewPager reports a selection only
				// when the item changes.
				vp.setCurrentItem(0);
				tv_allyuyue.setVisibility(View.GONE);
				iv_sanjiao1.setVisibility(View.VISIBLE);
				iv_sanjiao2.setVisibility(View.INVISIBLE);
				break;

			case R.id.tv_yuyue:
				vp.setCurrentItem(1);
				tv_allyuyue.setVisibility(View.VISIBLE);
				iv_sanjiao1.setVisibility(View.INVISIBLE);
				iv_sanjiao2.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_allyuyue:
				// Opens the full list screen without finishing this one, so back returns here.
				startActivity(new Intent(WoyaoShoukeActivity.this, AllyuyueActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds both fragments once in its constructor; getItem returns those same instances, and
	 * getCount is fixed at two.
	 */
	class Mypageradapter extends FragmentPagerAdapter {
		private final List<Fragment> list;

		public Mypageradapter(FragmentManager fm) {
			super(fm);
			list = new ArrayList<>();
			list.add(new Fujin_shoukeFragment());
			list.add(new Yuyue_shoukeFragment());
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
