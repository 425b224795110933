/*
 * Pager adapter that serves the slideshow's prebuilt image views by position. When a page is
 * created, its view gets a click listener for that position and an image load. While the slideshow
 * has network, the image comes from a server path built from the view's tag; otherwise a bundled
 * drawable is used. The same view object is added to the pager and returned as the page key, which
 * is why isViewFromObject compares identity.
 */
package com.solvifen.tax.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;

class SlideShowAdapter extends PagerAdapter {
    final SlideShowView slideShow;

    SlideShowAdapter(SlideShowView slideShowView) {
        slideShow = slideShowView;
    }

    @Override
    public int getCount() {
        // The count follows imageViews, which setupViews fills before this adapter is set.
        return slideShow.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) slideShow.imageViews.get(position));
    }

    /**
     * 载入图片进去
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ImageView imageView = (ImageView) slideShow.imageViews.get(position);
        imageView.setOnClickListener(new AdClickListener(this, position));


        if (slideShow.hasNet()) {
            slideShow.imageLoader
                    .displayImage("http://images.example:8191/ad-imgs/" + imageView.getTag(),
                            imageView, MyApplication.subjectImageOptions);
        } else {
            slideShow.imageLoader.displayImage("drawable://" + R.drawable.appmain_subject_1, imageView, MyApplication.subjectImageOptions);
        }


        ((ViewPager) container).addView((View) slideShow.imageViews.get(position));

        return slideShow.imageViews.get(position);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Saves no state, so nothing is kept across a restore.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}
