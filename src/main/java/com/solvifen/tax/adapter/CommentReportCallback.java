/*
 * Handles the server reply to a report sent from a comment row, then updates the adapter's
 * reportedIds list and notifies its handler.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.HttpResult;

class CommentReportCallback implements ResponseCallback {
    final CommentReportClickListener owner;
    private final Operation post;

    CommentReportCallback(CommentReportClickListener owner, Operation post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onResponse(HttpResult result) {
        // On code 9999 it sends message 444 and adds the post id to reportedIds, so later clicks
        // on that post skip the request. Any other code sends 333 with the report_real string.
        if (result.code == 9999) {
            owner.adapter.handler.sendEmptyMessage(444);
            owner.adapter.reportedIds.add(post.id);
        } else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = owner.adapter.context.getResources().getString(R.string.report_real);
            owner.adapter.handler.sendMessage(msg);
        }
    }
}
