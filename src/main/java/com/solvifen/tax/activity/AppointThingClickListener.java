/*
 * Confirms or cancels the business picker dialog of AppointHallActivity. On confirm it wraps the
 * picker's selected text in a new ThingItemView, inserts that row into the activity's list and
 * closes the dialog. Cancel only closes the dialog, and any other view id is ignored.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;
import com.solvifen.tax.view.ThingItemView;

/**
 * Handles the confirm and cancel buttons of the business picker dialog.
 */
class AppointThingClickListener implements View.OnClickListener
{
    AppointThingClickListener(final AppointHallActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Package-private so that RemoveThingViewClickListener can reach the activity's things layout
     * through it.
     */
    final AppointHallActivity activity;
    
    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.btn_sure_date)
        {
            final PickerView picker = (PickerView) activity.dialog.findViewById(R.id.pv_time);
            
            // The new row goes in at index 0, so the latest chosen business shows first. Its own
            // remove listener takes it out again.
            activity.thingView = new ThingItemView(activity);
            activity.thingView.setThingName(picker.getSelectedItem());
            // Each row gets its own remove listener, but all of them share this object to reach
            // the activity.
            activity.thingView.setListener(new RemoveThingViewClickListener(this));
            activity.thingsLayout.addView(activity.thingView, 0);
            activity.dismissDialog();
        }
        else if (view.getId() == R.id.btn_cancle_time)
        {
            activity.dismissDialog();
        }
        
    }
}
