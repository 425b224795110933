/*
 * Handles the reply to a ReportClickListener request. Only code 9999 counts as success: it posts
 * an empty 444 and adds the id to reportedIds. Unlike HateCallback, it changes no counter. Any
 * other code posts 333 with the report_real string.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

class ReportCallback implements ResponseCallback {
    final ReportClickListener listener;
    private final Consult comment;

    ReportCallback(ReportClickListener listener, Consult comment) {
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
            msg.obj = listener.adapter.context.getResources().getString(R.string.report_real);
            listener.adapter.handler.sendMessage(msg);
        }
    }
}
