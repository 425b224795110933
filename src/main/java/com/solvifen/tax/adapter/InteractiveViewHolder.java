/*
 * Caches the four text views of a consultation row so recycled rows skip findViewById lookups.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

class InteractiveViewHolder {

	final InteractiveAdapter adapter;
	TextView communicationView;
	TextView contentView;
	TextView userNameView;
	TextView timeView;

	InteractiveViewHolder(InteractiveAdapter adapter) {
		this.adapter = adapter;
	}
}
