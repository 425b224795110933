/*
 * Handles the server reply to a report sent from an information row. It shares the adapter's
 * reportedIds list with the comment-row report flow.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.PromptUtils;

class NextReportCallback implements ResponseCallback {
    final NextReportClickListener owner;
    private final Operation post;

    NextReportCallback(NextReportClickListener owner, Operation post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onResponse(HttpResult result) {
        // On code 9999 it sends 444 and records the id. Any other code sends 333 with the text
        // from PromptUtils.getReportRealMessage.
        if (result.code == 9999) {
            owner.adapter.handler.sendEmptyMessage(444);
            owner.adapter.reportedIds.add(post.id);
        } else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = PromptUtils.getReportRealMessage(owner.adapter.context);
            owner.adapter.handler.sendMessage(msg);
        }
    }
}
