/*
 * Opens the item's uri with an ACTION_VIEW intent when its open button is clicked.
 */
package com.solvifen.tax.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvifen.tax.model.Operation;

class OpenLinkClickListener implements View.OnClickListener {

    private final int position;
    final CommentAdapter2 adapter;

    OpenLinkClickListener(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        // An empty or null uri makes the click do nothing.
        if (((Operation) adapter.posts.get(position)).uri != null && !"".equals(((Operation) adapter.posts.get(position)).uri)) {
            // A context that is not an Activity, or an intent that nothing can handle, throws
            // here; the exception is printed and the click has no other effect.
            try {
                Uri content_url = Uri.parse(((Operation) adapter.posts.get(position)).uri);
                intent.setData(content_url);
                ((Activity) adapter.context).startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
