/*
 * Opens TaxCommentDetialActivity for a tapped post, handing over the selected Consult through
 * MyApplication's setSelectedConsult rather than through Intent extras.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.MyApplication;

class InteractiveItemClickListener implements AdapterView.OnItemClickListener {
	final TaxInteractiveCommunicationActivity activity;

	InteractiveItemClickListener(TaxInteractiveCommunicationActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, TaxCommentDetialActivity.class);
		// The selection is stored before startActivity, and position - 1 maps list position 1 to
		// adapter item 0.
		MyApplication.getInstance().setSelectedConsult(
				activity.adapter.getCommunication(position - 1));
		activity.startActivity(intent);
	}

}
