/*
 * Removes one business row from AppointHallActivity's list when that row's remove button is
 * tapped. It reaches the activity through the AppointThingClickListener that created the row.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.view.ThingItemView;

class RemoveThingViewClickListener implements View.OnClickListener
{
    RemoveThingViewClickListener(AppointThingClickListener listener)
    {
        super();
        this.listener = listener;
    }
    
    /**
     * Used only to reach listener.activity.
     */
    final AppointThingClickListener listener;
    @Override
    public void onClick(final View v)
    {
        // The button sits two levels inside its ThingItemView. The cast fails if that nesting
        // changes.
        listener.activity.thingsLayout.removeView((ThingItemView)v.getParent().getParent());
    }
}
