/*
 * Sends a report for a comment row unless that post id is already in the adapter's reportedIds
 * list.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.ApiClient;

class CommentReportClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    private final int position;

    CommentReportClickListener(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Operation that CommentAdapter2.getView set on the report view.
        final Operation post = (Operation) ((TextView) v).getTag();
        // A post already reported sends 444 at once, with no request.
        if (adapter.reportedIds.contains(post.id)) {
            adapter.handler.sendEmptyMessage(444);
        } else {
            // The arguments are "3" and "2", with the id taken from posts at the captured
            // position; CommentReportCallback records the tagged post on success.
            ApiClient.praiseConsult(adapter.userId, "3", "2", ((Operation) adapter.posts.get(position)).id, new CommentReportCallback(this, post));
        }
    }
}
