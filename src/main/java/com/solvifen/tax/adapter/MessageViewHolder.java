/*
 * Caches a message row's icon view and its title, time and content text views for reuse.
 */
package com.solvifen.tax.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {

	final MessageAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView timeView;
	TextView contentView;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
