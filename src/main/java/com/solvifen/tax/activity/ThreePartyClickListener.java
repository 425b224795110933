/*
 * Opens TaxThressPartyItemNextActivity for a tapped third-party entry. It copies the row's Consult
 * into a new Operation and passes it as the "operation" extra, along with its type.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvifen.tax.model.Consult;
import com.solvifen.tax.model.Operation;

class ThreePartyClickListener implements AdapterView.OnItemClickListener
{
    ThreePartyClickListener (final TaxThreePartyActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final TaxThreePartyActivity activity;
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final Intent intent = new Intent(activity, TaxThressPartyItemNextActivity.class);
        
        final Operation item = new Operation();
        // position is reduced by one before the adapter is read, so position 1 maps to getNews(0).
        final Consult consult = activity.adapter.getNews(position-1);
        item.address = consult.address;
        item.type = consult.type;
        // Consult.icon becomes Operation.image; the other copied fields keep their names.
        item.image = consult.icon;
        item.name = consult.name;
        item.context = consult.context;
        item.companyName = consult.companyName;
        item.addTime = consult.addTime;
        item.group = consult.group;
        item.id = consult.id;
        item.uri = consult.uri;
        
        intent.putExtra("operation", item);
        // type is also sent on its own as the "type" extra, beside the copy inside the Operation.
        intent.putExtra("type", item.type);
        activity.startActivity(intent);
    }
}
