/*
 * Opens TaxPosalDetailActivity for a tapped TaxCreateSpaceActivity row, passing the
 * tax_create_suggsetion and tax_post_suggestion strings, fixed type values and the adapter's
 * getSpace value.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final TaxCreateSpaceActivity activity;

	SuggestionItemClickListener(TaxCreateSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Intent intent = new Intent(activity, TaxPosalDetailActivity.class);
		// "type" goes in as the String "2" and "typeId" as the int 0, so the receiver must read
		// each with the matching getter.
		intent.putExtra("type", "2");
		intent.putExtra("titleName",
				activity.getResources().getString(R.string.tax_create_suggsetion));
		intent.putExtra("menuName",
				activity.getResources().getString(R.string.tax_post_suggestion));
		intent.putExtra("typeId", 0);
		intent.putExtra("consult", activity.adapter.getSpace(position - 1));
		activity.startActivity(intent);
	}

}
