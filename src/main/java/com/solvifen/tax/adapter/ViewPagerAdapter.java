/*
 * Pages through a list of prebuilt views, adding each one to the ViewPager when its page is
 * instantiated and removing it when the page is destroyed. Each view serves as its own page key,
 * which isViewFromObject checks by identity.
 */
package com.solvifen.tax.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		// Returning the view itself makes it the key that isViewFromObject compares against.
		return views.get(position);

	}

	/**
	 * Removes the view at this position from the pager; the object argument is not used.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by identity because instantiateItem returns the page view itself.
		return view == object;
	}

}
