/*
 * Caches a tax office row's name, address, phone and working-hours text views for reuse.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

class TaxOfficeViewHolder {
	final TaxOfficeAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView telView;
	TextView workTimeView;

	TaxOfficeViewHolder(TaxOfficeAdapter adapter) {
		this.adapter = adapter;

	}

}
