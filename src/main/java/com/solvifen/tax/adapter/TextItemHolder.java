package com.solvifen.tax.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of one row, so each view is looked up only once per inflated row.
 */
class TextItemHolder {
    final TextItemAdapter owner;

    TextItemHolder(TextItemAdapter owner) {
        this.owner = owner;
    }

    TextView nameView;

    TextView timeView;

    TextView businessView;
}
