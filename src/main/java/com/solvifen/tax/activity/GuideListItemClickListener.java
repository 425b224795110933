/*
 * Opens WebActivity for a tapped guide entry, with the adapter's getNews value as "url" and the
 * tax_content_details string as "titlename".
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;

class GuideListItemClickListener implements AdapterView.OnItemClickListener {

	final TaxGuideActivity activity;

	GuideListItemClickListener(TaxGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Intent intent = new Intent(activity, WebActivity.class);
		// position - 1 turns the list position into an adapter index, so position 1 maps to the
		// first item.
		intent.putExtra("url", activity.adapter.getNews(position - 1));
		intent.putExtra("titlename", activity.getResources().getString(R.string.tax_content_details));
		activity.startActivity(intent);
	}

}
