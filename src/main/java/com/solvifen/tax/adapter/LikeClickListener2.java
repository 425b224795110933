/*
 * Sends a like request for a comment row unless the tagged post's id is already in the adapter's
 * likedIds list.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Operation;
import com.solvifen.tax.net.ApiClient;

class LikeClickListener2 implements View.OnClickListener {
    final CommentAdapter2 adapter;
    private final int position;

    LikeClickListener2(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Operation post = (Operation) ((TextView) v).getTag();

        // A post already liked sends 222 at once, with no request.
        if (adapter.likedIds.contains(post.id)) {
            adapter.handler.sendEmptyMessage(222);
        } else {
            // The arguments are "1" and "2", with the id read from posts at the captured position.
            ApiClient.praiseConsult(adapter.userId, "1", "2", ((Operation) adapter.posts.get(position)).id, new LikeCallback2(this, post));
        }
    }
}
