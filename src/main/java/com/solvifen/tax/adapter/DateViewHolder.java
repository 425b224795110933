/*
 * Caches a row's title, time and content text views together with its owning AppointmentAdapter.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

class DateViewHolder {
	final AppointmentAdapter owner;
	TextView titleView;
	TextView timeView;
	TextView contentView;

	DateViewHolder(AppointmentAdapter owner) {
		this.owner = owner;
	}

}
