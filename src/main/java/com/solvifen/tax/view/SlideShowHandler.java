/*
 * Runs SlideShowView work on the thread that built it, holding no state of its own. A message with
 * what 1 moves the pager to slideShow.currentIndex, a message with what 2 rebuilds the pages, and
 * any other code is ignored.
 */
package com.solvifen.tax.view;

import android.os.Handler;
import android.os.Message;

/**
 * 1 (AutoSlideTask) shows the page at currentIndex; 2 (SlideShowAdsCallback) builds the pages.
 */
class SlideShowHandler extends Handler {
    final SlideShowView slideShow;

    SlideShowHandler(SlideShowView slideShowView) {
        super();
        slideShow = slideShowView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                slideShow.viewPager.setCurrentItem(slideShow.currentIndex);
                break;
            case 2:
                slideShow.setupViews(slideShow.context);
                break;
        }
    }
}
