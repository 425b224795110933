/*
 * Holds the views of a type 1 comment row for reuse through the row's tag. It has the same fields
 * as CommentHolder plus dividerView, which getView hides on every bind.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SimpleCommentHolder {
    final CommentAdapter adapter;

    SimpleCommentHolder(CommentAdapter adapter) {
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
    
    View dividerView;
}
