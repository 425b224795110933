/*
 * Caches the views of one comment row so that CommentAdapter2 can rebind a recycled row without
 * looking its views up again.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter2 adapter;

    CommentViewHolder(CommentAdapter2 adapter) {
        this.adapter = adapter;
    }

    ImageView avatarView;
    TextView titleView;
    TextView usernameView;
    TextView timeView;
    TextView contentView;

    /**
     * It is a plain View because CommentAdapter2 only toggles its visibility.
     */
    View dividerView;

    TextView likeView;
    TextView hateView;
    TextView reportView;
    TextView countView;

    LinearLayout pictureLayout;
    ImageView pictureOne;
    ImageView pictureTwo;
    ImageView pictureThree;

}
