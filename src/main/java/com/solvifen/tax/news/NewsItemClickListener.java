/*
 * Opens WebActivity for a tapped news row, passing the matching Consult, a details title, and a
 * news extra of 2.
 */
package com.solvifen.tax.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;
import com.solvifen.tax.activity.WebActivity;
import com.solvifen.tax.model.Consult;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsFragment owner;

	NewsItemClickListener(NewsFragment newsFragment) {
		this.owner = newsFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(owner.getActivity(), WebActivity.class);
		// The adapter index is one less than the row position, so tapping position 1 reads item 0.
		Consult news = owner.adapter.getNews(position - 1);
		// Consult is Serializable, so the whole object goes under the url key, not a URL string.
		intent.putExtra("url", news);
		intent.putExtra("titlename",
				owner.getResources().getString(R.string.tax_content_details));
		intent.putExtra("news", 2);
		owner.startActivity(intent);

	}
}
