/*
 * Caches the bill row's text view so getView can skip findViewById on recycled rows.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

class BillViewHolder {
	final BillAdapter adapter;
	TextView billView;

	BillViewHolder(BillAdapter adapter) {
		this.adapter = adapter;
	}
}
