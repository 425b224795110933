/*
 * Caches a space row's circular head image and its content and name text views so recycled rows
 * skip lookups.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

import com.solvifen.tax.view.CircleImageView;

class SpaceViewHolder {
	final SpaceAdapter adapter;
	CircleImageView headImage;
	TextView contentView;
	TextView nameView;

	SpaceViewHolder(SpaceAdapter adapter) {
		this.adapter = adapter;
	}
}
