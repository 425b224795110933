/*
 * Caches the views of one information row for CommentAdapter2; they are bound when the item's
 * score is 0.
 */
package com.solvifen.tax.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NextViewHolder {
    final CommentAdapter2 adapter;

    NextViewHolder(CommentAdapter2 adapter) {
        this.adapter = adapter;
    }

    ImageView imageView;
    TextView contentView;
    TextView publisherView;
    TextView addressView;
    TextView reportView;
    TextView countView;
    Button openButton;
}
