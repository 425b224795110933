/*
 * Handles the reply to a CancelReportClickListener request. Only code 9999 counts as success: it
 * posts an empty 444 and adds the id to reportedIds, which ReportClickListener also checks. Any
 * other code posts 333 with a PromptUtils text.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.PromptUtils;

class CancelReportCallback implements ResponseCallback {
    final CancelReportClickListener listener;
    private final Consult comment;

    CancelReportCallback(CancelReportClickListener listener, Consult comment) {
        this.listener = listener;
        this.comment = comment;
    }

    public void onResponse(HttpResult result) {
        if (result.code == 9999) {
            listener.adapter.handler.sendEmptyMessage(444);

            listener.adapter.reportedIds.add(comment.id);
        }else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = PromptUtils.getReportRealMessage(listener.adapter.context);
            listener.adapter.handler.sendMessage(msg);
        }
    }
}
