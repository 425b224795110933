/*
 * Holds an appointment row's three text views so AppointmentAdapter skips repeated lookups.
 */
package com.solvifen.tax.adapter;

import android.widget.BaseAdapter;
import android.widget.TextView;

class TextItemHolder {
    final BaseAdapter owner;

    TextItemHolder(BaseAdapter owner) {
        this.owner = owner;
    }

    TextView nameView;

    TextView timeView;

    TextView businessView;
}
