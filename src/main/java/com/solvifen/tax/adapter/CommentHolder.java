/*
 * Holds the views of a type 0 comment row so CommentAdapter.getView finds each view once per
 * inflated row. The holder is then reused through the row's tag when the row is recycled.
 */
package com.solvifen.tax.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentHolder {
    final CommentAdapter adapter;

    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatarView;
    
    TextView usernameView;
    
    TextView titleView;
    
    TextView timeView;
    
    TextView contentView;
    
    TextView hateView;
    
    TextView likeView;
    
    TextView reportView;
    
    ImageView pictureOneView;
    
    ImageView pictureTwoView;
    
    ImageView pictureThreeView;
    
    LinearLayout pictureLayout;
    
    TextView countView;
}
