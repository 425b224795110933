/*
 * Footer row for XListView, inflated from xlistview_footer into this layout. The pull-up distance
 * is shown as the bottom margin of the inner content view, not as its height. hide and show
 * collapse that view to zero height or give back its natural height, and setState only swaps the
 * hint text and the progress bar.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvifen.tax.R;

/**
 * XListView的页脚: the bottom margin follows the pull up. State 0 normal, 1 ready, 2 loading.
 */
class FooterView extends LinearLayout {
    private View content;
    private TextView hintText;
    private ProgressBar progressBar;

    FooterView(Context context) {
        super(context);
        // Inflated with no parent, so the layout root's own parameters are dropped and the
        // MATCH_PARENT and WRAP_CONTENT params given to addView apply instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = layout.findViewById(R.id.xlistview_footer_content);
        hintText = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
        progressBar = (ProgressBar) layout.findViewById(R.id.xlistview_footer_progressbar);
    }

    void setState(int state) {
        // In state 2 the hint is INVISIBLE, so it still takes up its space; in states 0 and 1 the
        // progress bar is GONE.
        hintText.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        // Every state except 1 sets the normal hint, including state 2, where the hint is not
        // visible.
        hintText.setText(state == 1 ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    void setBottomMargin(int height) {
        // The cast works only while content sits directly in a LinearLayout in the inflated
        // layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Negative values clamp to 0: setBottomMargin(-15) leaves a margin of 0.
        lp.bottomMargin = Math.max(height, 0);
        content.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // A height of 0 hides the content but keeps the footer in the list, so show needs no
        // re-adding.
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }
}
