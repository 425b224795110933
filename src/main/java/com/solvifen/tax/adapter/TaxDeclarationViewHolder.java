/*
 * Caches the title and content text views of a declaration row for reuse by its adapter.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

class TaxDeclarationViewHolder {
	TextView titleView;
	TextView contentView;
	final TaxDeclarationAdapter adapter;

	TaxDeclarationViewHolder(TaxDeclarationAdapter adapter) {
		this.adapter = adapter;
	}
}
