/*
 * Opens TaxBillActivity for the Consult given at construction, passing its bill field as the
 * "bill" extra.
 */
package com.solvifen.tax.activity;

import android.content.Intent;
import android.view.View;

import com.solvifen.tax.model.Consult;

class BillButtonClickListener implements View.OnClickListener
{
    BillButtonClickListener(final WebActivity activity, final Consult item)
    {
        super();
        this.activity = activity;
        this.item = item;
    }

    final WebActivity activity;
    
    /**
     * The item is fixed when the listener is made, so each button needs its own listener to open
     * its own bill.
     */
    private final Consult item;
    
    @Override
    public void onClick(final View v)
    {
        final Intent intent = new Intent(activity, TaxBillActivity.class);
        intent.putExtra("bill", item.bill);
        activity.startActivity(intent);
    }
}
