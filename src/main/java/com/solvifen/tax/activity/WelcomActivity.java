/*
 * Shows the first-start guide as four full-size images in a ViewPager, with a row of dots that act
 * as page indicator and shortcuts. The dot for the current page is disabled and the others are
 * enabled. selectDot moves that state and currentPage together. Scrolling updates the dot and
 * shows the enter button only on the last page.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.ViewPagerAdapter;
import com.solvifen.tax.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private static final int[] guideImages = new int[]{R.drawable.welcom_01, R.drawable.welcome_02, R.drawable.welcome_03, R.drawable.welcome_04};
	private Button enterButton;
	private ViewPager viewPager;
	private List pages;
	private ViewPagerAdapter pagerAdapter;
	private ImageView dots[];
	private int currentPage;

	private void initDots() {
		// R.id.ll has to hold at least as many ImageView children as guideImages has entries, in
		// page order. Each dot's tag is its page index.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);
	}

	private void goToPage(int i) {
		if(i >= 0 && i< guideImages.length) 
			viewPager.setCurrentItem(i);
	}

	private void selectDot(int position) {
		// Out-of-range positions and the already current page are ignored, e.g. position 4, or
		// page 2 while on page 2, change nothing.
		if (position < 0 || position > guideImages.length - 1 || currentPage == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		selectDot(position);
		// 3 is the last index of the four guide images.
		if (position == 3) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View v) {
		// The tag is the dot's index set in initDots. selectDot runs at once instead of waiting
		// for the scroll callback.
		int i = (Integer) v.getTag();
		goToPage(i);
		selectDot(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		enterButton = (Button) findViewById(R.id.button);
		pages = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setImageResource(guideImages[i]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			pages.add(iv);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
		enterButton.setOnClickListener(new WelcomeEnterClickListener(this));
	}
}
