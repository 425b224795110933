/*
 * Click handler for the hate view of a type 0 comment row. An id already in hatedIds only posts an
 * empty 111. Other ids call praiseConsult with "2", "1" and the bound comment's id, and
 * HateCallback handles the reply.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;

class HateClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    HateClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        
        final Consult consult = (Consult) ((TextView)v).getTag();
        if (adapter.hatedIds.contains(consult.id)) {
                adapter.handler.sendEmptyMessage(111);
        }else {
            ApiClient.praiseConsult(adapter.userId, "2", "1", ((Consult)adapter.comments.get(position)).id, new HateCallback(this, consult));
        }
    }
}
