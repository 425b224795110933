/*
 * Pull-down header for XListView. Its visible height is the layout height of its inner container,
 * clamped at zero. Both this view and the container use bottom gravity, so growing the height
 * reveals the content from its bottom edge. setState shows the progress bar only while refreshing
 * and picks one of three hint strings.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvifen.tax.R;

/**
 * XListView的头部: its visible height follows the pull. State 0 normal, 1 ready, 2 refreshing.
 */
class HeaderView extends LinearLayout {
    private LinearLayout container;
    private TextView hintText;
    private ProgressBar progressBar;

    HeaderView(Context context) {
        super(context);
        // Starts hidden: the container is 0 high and grows from the bottom.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        container.setGravity(Gravity.BOTTOM);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        // Looked up through this view after addView, once the container is attached as its child.
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    void setState(int state) {
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            hintText.setText(R.string.xlistview_header_hint_ready);
        } else if (state == 2) {
            hintText.setText(R.string.xlistview_header_hint_loading);
        } else {
            hintText.setText(R.string.xlistview_header_hint_normal);
        }
    }

    void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Negative heights from an upward drag clamp to 0: setVisibleHeight(-20) hides the header.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    int getVisibleHeight() {
        // Returns the layout height that was last set, not the measured height, so it is 0 right
        // after construction.
        return container.getLayoutParams().height;
    }
}
