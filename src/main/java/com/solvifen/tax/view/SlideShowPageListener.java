/*
 * Keeps the slideshow's title, current index and dot indicators in step with the pager, and wraps
 * paging around the ends. The current index is shared with AutoSlideTask, so after a manual swipe
 * the next automatic slide continues from the page the user chose.
 */
package com.solvifen.tax.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvifen.tax.R;

/**
 * ViewPage的监听器
 */
class SlideShowPageListener implements ViewPager.OnPageChangeListener {
        final SlideShowView slideShow;
        boolean isSettling;// 是否进入了自动滑向目标页的状态


    SlideShowPageListener(SlideShowView slideShowView) {
        slideShow = slideShowView;
        isSettling = false;

    }

    @Override
    public void onPageSelected(int index) {

        slideShow.currentIndex = index;

        // Needs a title for every page; setupViews makes one page per image url, and the callback
        // adds one title per url.
        slideShow.title.setText((CharSequence) slideShow.titles.get(index));

        // The dot at the selected index gets the focus background and every other dot gets the
        // blur background.
        for (int i = 0; i < slideShow.dotViews.size(); i++) {
            if (i == index) {

                ((View) slideShow.dotViews.get(index))
                        .setBackgroundResource(R.drawable.dot_focus);
            } else {
                ((View) slideShow.dotViews.get(i))
                        .setBackgroundResource(R.drawable.dot_blur);
            }
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 此方法是在状态改变的时候调用，其中arg0这个参数有三种状态（0，1，2）。
     * arg0==1 表示正在拖动，
     * arg0==2 表示正在自动滑向目标页，
     * arg0==0 表示空闲
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        // isSettling is true only after state 2. Wrap-around happens only when a drag goes idle
        // without a page change, that is, when the user pulls past an edge.
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                isSettling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                isSettling = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕

                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (slideShow.viewPager.getCurrentItem() == slideShow.viewPager.getAdapter().getCount() - 1 && !isSettling) {
                    slideShow.viewPager.setCurrentItem(0);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (slideShow.viewPager.getCurrentItem() == 0 && !isSettling) {
                    slideShow.viewPager.setCurrentItem(slideShow.viewPager.getAdapter().getCount() - 1);
                }
                break;
        }

    }

}
