/*
 * Opens TaxThressPartyItemNextActivity for the tapped row, passing the adapter's Operation at that
 * row and the activity's title.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThressPartyItemClickListener implements AdapterView.OnItemClickListener
{
    ThressPartyItemClickListener(final TaxThressPartyItemActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxThressPartyItemActivity activity;
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final Intent intent = new Intent(activity, TaxThressPartyItemNextActivity.class);
        // One is subtracted from position before the adapter is read, so the row at position 1 is
        // item 0. The title goes under the lowercase key "titlename".
        intent.putExtra("operation", activity.adapter.getThirdParty(position-1));
        intent.putExtra("titlename", activity.title);
        activity.startActivity(intent);
    }
}
