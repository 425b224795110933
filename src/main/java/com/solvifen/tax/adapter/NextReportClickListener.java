/*
 * Sends a report for an information row unless that post id is already in the shared reportedIds
 * list.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.ApiClient;

class NextReportClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    private final int position;

    NextReportClickListener(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Operation post = (Operation) ((TextView) v).getTag();

        // The id list is shared with CommentReportClickListener, so an id reported from either row
        // type blocks both.
        if (adapter.reportedIds.contains(post.id)) {
            adapter.handler.sendEmptyMessage(444);
        } else {
            // The second argument is "1" here, where the comment-row report uses "2".
            ApiClient.praiseConsult(adapter.userId, "3", "1", ((Operation) adapter.posts.get(position)).id, new NextReportCallback(this, post));
        }
    }
}
