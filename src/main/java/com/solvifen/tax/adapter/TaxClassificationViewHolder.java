/*
 * Caches the single name text view of a classification row along with its owning adapter.
 */
package com.solvifen.tax.adapter;

import android.widget.TextView;

public class TaxClassificationViewHolder {
	TextView nameView;
	final TaxClassificationAdapter adapter;

	public TaxClassificationViewHolder(TaxClassificationAdapter adapter) {
		this.adapter = adapter;
	}
}
