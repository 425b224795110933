/*
 * Opens the web screen for one slideshow image when it is tapped. The listener keeps the page
 * position it was made for and reads the id and uri at that position from the slideshow's parallel
 * lists. It passes both to the screen along with a fixed source marker.
 */
package com.solvifen.tax.view;

import android.content.Intent;
import android.view.View;

import com.solvifen.tax.activity.WebActivity;

import java.io.Serializable;

class AdClickListener implements View.OnClickListener {
    final SlideShowAdapter adapter;
    private final int position;

    AdClickListener(SlideShowAdapter slideShowAdapter, int index) {
        adapter = slideShowAdapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("fromWhere", "tax");
        intent.putExtra("taxId", (Serializable) adapter.slideShow.ids.get(position));
        intent.putExtra("uri", (String) adapter.slideShow.uris.get(position));
        intent.setClass(adapter.slideShow.context, WebActivity.class);
        adapter.slideShow.context.startActivity(intent);
    }
}
