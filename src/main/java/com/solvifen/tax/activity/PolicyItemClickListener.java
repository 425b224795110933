/*
 * Opens WebActivity for a tapped TaxClassActivity row, with the adapter's getNews value as "url"
 * and the tax_ploicy string as "titlename".
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;

class PolicyItemClickListener implements AdapterView.OnItemClickListener {

	final TaxClassActivity activity;

	PolicyItemClickListener(TaxClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Intent intent = new Intent(activity, WebActivity.class);
		// The list position is one ahead of the adapter index; for example, position 3 reads item
		// 2.
		intent.putExtra("url", activity.adapter.getNews(position - 1));
		intent.putExtra("titlename", activity.getResources().getString(R.string.tax_ploicy));
		activity.startActivity(intent);
	}

}
