/*
 * Caches a news row's image view and its title and content text views for reuse by NewsAdapter.
 */
package com.solvifen.tax.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	final NewsAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView contentView;

	NewsViewHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}

}
