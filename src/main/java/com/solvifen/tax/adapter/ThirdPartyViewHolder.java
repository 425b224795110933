/*
 * Caches the five text views and one image view of a third-party row so recycled rows skip
 * findViewById.
 */
package com.solvifen.tax.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThirdPartyViewHolder {
	final ThirdPartyAdapter adapter;
	TextView titleView;
	TextView companyNameView;
	TextView dateView;
	TextView addressView;
	TextView contentView;
	ImageView imageView;

	ThirdPartyViewHolder(ThirdPartyAdapter adapter) {
		this.adapter = adapter;

	}

}
