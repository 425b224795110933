/*
 * Runs on the scheduler thread and moves the slideshow one page forward, wrapping around: with 3
 * images, index 2 becomes 0. It then posts message 1 to the view's handler.
 */
package com.solvifen.tax.view;

class AutoSlideTask implements Runnable {
    final SlideShowView slideShow;

    AutoSlideTask(SlideShowView slideShowView) {
        slideShow = slideShowView;
    }

    @Override
    public void run() {
        synchronized (slideShow.viewPager) {
            slideShow.currentIndex = (slideShow.currentIndex + 1)
                    % slideShow.imageViews.size();
            slideShow.handler.sendEmptyMessage(1);
        }
    }
}
