package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

/**
 * Only result code 9999 counts as success: it posts 111, increments the shared badCount and
 * records the id. Any other code posts 333 with a text.
 */
class HateCallback implements ResponseCallback {
    final HateClickListener listener;
    private final Consult comment;

    HateCallback(HateClickListener listener, Consult comment) {
        this.listener = listener;
        this.comment = comment;
    }

    public void onResponse(HttpResult result) {
        if (result.code == 9999) {
            listener.adapter.handler.sendEmptyMessage(111);

            MyApplication.getInstance().getSelectedConsult().badCount++;
            listener.adapter.hatedIds.add(comment.id);
            
        }else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = listener.adapter.context.getResources().getString(R.string.post_step_on);
            listener.adapter.handler.sendMessage(msg);
        }
    }
}
