/*
 * Item-click listener type that keeps a reference to the TaxBillActivity passed to its
 * constructor.
 */
package com.solvifen.tax.activity;

import android.view.View;
import android.widget.AdapterView;

class BillItemClickListener implements AdapterView.OnItemClickListener {

	final TaxBillActivity activity;
	BillItemClickListener(TaxBillActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
