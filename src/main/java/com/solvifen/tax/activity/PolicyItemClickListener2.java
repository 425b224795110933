/*
 * Opens WebActivity for a tapped row. It passes the adapter's news item as url and the tax_ploicy
 * string as titlename.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.R;

class PolicyItemClickListener2 implements AdapterView.OnItemClickListener {

    final TaxPolicyInterpreationActivity activity;

    PolicyItemClickListener2(TaxPolicyInterpreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, WebActivity.class);
        // The item index is the position minus one, so position 1 maps to adapter item 0.
        intent.putExtra("url", activity.adapter.getNews(position - 1));
        intent.putExtra("titlename", activity.getResources().getString(R.string.tax_ploicy));
        activity.startActivity(intent);

    }
}
