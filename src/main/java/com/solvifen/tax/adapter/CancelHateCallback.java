/*
 * Handles the reply to a CancelHateClickListener request. Only code 9999 counts as success: it
 * posts an empty 111 and records the id. Any other code posts 333 with a PromptUtils text.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;
import com.solvifen.tax.util.PromptUtils;

class CancelHateCallback implements ResponseCallback {
    final CancelHateClickListener listener;
    private final Consult comment;

    CancelHateCallback(CancelHateClickListener listener, Consult comment) {
        this.listener = listener;
        this.comment = comment;
    }

    public void onResponse(HttpResult result) {
        if (result.code == 9999) {
            listener.adapter.handler.sendEmptyMessage(111);

            // hatedIds is shared with HateClickListener, so after this step a tap from either
            // listener skips the network for this comment.
            listener.adapter.hatedIds.add(comment.id);
        }else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = PromptUtils.getStepOnMessage(listener.adapter.context);
            listener.adapter.handler.sendMessage(msg);
        }
    }
}
