/*
 * Click handler for the like view of a type 0 comment row. An id already in likedIds only posts an
 * empty 222. Other ids call praiseConsult with "1", "1" and the bound comment's id, and
 * LikeCallback handles the reply.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;

class LikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    LikeClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        
        final Consult consult = (Consult) ((TextView)v).getTag();
        if (adapter.likedIds.contains(consult.id)) {
            adapter.handler.sendEmptyMessage(222);
        }else {
            ApiClient.praiseConsult(adapter.userId, "1", "1", ((Consult)adapter.comments.get(position)).id, new LikeCallback(this, consult));
        }
    }
}
