/*
 * Handles the server reply to a like request from a comment row, then updates likedIds and
 * notifies the adapter's handler.
 */
package com.solvifen.tax.adapter;

import android.os.Message;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.HttpResult;

class LikeCallback2 implements ResponseCallback {
    final LikeClickListener2 owner;
    private final Operation post;

    LikeCallback2(LikeClickListener2 owner, Operation post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onResponse(HttpResult result) {
        // On code 9999 it sends message 222 and adds the post id to likedIds, so later clicks on
        // that post skip the request. Any other code sends 333 with the post_praise_al string.
        if (result.code == 9999) {
            owner.adapter.handler.sendEmptyMessage(222);
            owner.adapter.likedIds.add(post.id);

        } else {
            Message msg = new Message();
            msg.what = 333;
            msg.obj = owner.adapter.context.getResources().getString(R.string.post_praise_al);
            owner.adapter.handler.sendMessage(msg);
        }

    }
}
