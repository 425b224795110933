/*
 * Click handler for the report view of a type 0 comment row. An id already in reportedIds only
 * posts an empty 444. Other ids call praiseConsult with "3", "1" and the bound comment's id, and
 * ReportCallback handles the reply.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.model.Consult;
import com.solvifen.tax.net.ApiClient;

class ReportClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    ReportClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        
        final Consult consult = (Consult) ((TextView)v).getTag();
        if (adapter.reportedIds.contains(consult.id)) {
            adapter.handler.sendEmptyMessage(444);
        }else {
            ApiClient.praiseConsult(adapter.userId, "3", "1", ((Consult)adapter.comments.get(position)).id, new ReportCallback(this, consult));
        }
    }
}
