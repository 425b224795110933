package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.HttpResult;

/**
 * Code 9999 posts 222 with obj set to true, which lets the handler tell a fresh like from the
 * empty 222 of a repeat tap. It then increments fineCount and records the id. Other codes post 333
 * with a text.
 */
class LikeCallback implements ResponseCallback {
    final LikeClickListener listener;
    private final Consult comment;

    LikeCallback(LikeClickListener listener, Consult comment) {
        this.listener = listener;
        this.comment = comment;
    }

    public void onResponse(HttpResult result) {
        if (result.code == 9999) {
            Message msg = new Message();
            msg.what = 222;
            msg.obj = true;
            listener.adapter.handler.sendMessage(msg);
            MyApplication.getInstance().getSelectedConsult().fineCount++;
            listener.adapter.likedIds.add(comment.id);
        }else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = listener.adapter.context.getResources().getString(R.string.post_praise_al);
            listener.adapter.handler.sendMessage(msg);
        }
    }
}
