/*
 * Toggles a check mark on a clicked bill row, driven by the owning adapter's shared checked flag.
 */
package com.solvifen.tax.adapter;

import android.view.View;
import android.widget.TextView;

import com.solvifen.tax.R;

class CheckClickListener implements View.OnClickListener {
	final BillAdapter adapter;

	CheckClickListener(BillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// While the flag is true the row gets check_on and the flag turns false, so the next click
		// on any row gets check_un. The drawable goes in the right-hand slot.
		if (adapter.checked) {
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					adapter.context.getResources().getDrawable(
							R.drawable.check_on), null);
			adapter.checked = false;
		} else {
			adapter.checked = true;
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					adapter.context.getResources().getDrawable(
							R.drawable.check_un), null);
		}
	}
}
