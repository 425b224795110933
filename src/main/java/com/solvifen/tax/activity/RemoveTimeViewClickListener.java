package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.view.ThingItemView;

class RemoveTimeViewClickListener implements View.OnClickListener
{
    RemoveTimeViewClickListener(AppointTimeClickListener listener)
    {
        super();
        this.listener = listener;
    }
    
    final AppointTimeClickListener listener;
    @Override
    public void onClick(final View v)
    {
        // The button sits two levels inside its ThingItemView. The cast fails if that nesting
        // changes.
        listener.activity.thingsLayout.removeView((ThingItemView)v.getParent().getParent());
    }
}
