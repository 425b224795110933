package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

/**
 * Uses the same dialog buttons as AppointThingClickListener, but confirm writes the chosen time
 * onto the time button instead of adding a row.
 */
class AppointTimeTextClickListener implements View.OnClickListener
{
    AppointTimeTextClickListener(AppointHallActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final AppointHallActivity activity;
    
    @Override
    public void onClick(final View v)
    {
        if (v.getId() == R.id.btn_sure_date)
        {
            PickerView picker = (PickerView) activity.dialog.findViewById(R.id.pv_time);
            activity.timeChoiceButton.setText(picker.getSelectedItem());
            
            activity.dismissDialog();
        }
        else if (v.getId() == R.id.btn_cancle_time )
        {
            activity.dismissDialog();
        }
        
    }
}
