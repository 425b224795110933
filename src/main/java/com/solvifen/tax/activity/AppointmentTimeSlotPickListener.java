/*
 * Handles the time-slot picker of AppointmentInputActivity in the same confirm and cancel pattern:
 * confirm writes the selected item into the chosen-time text and closes the dialog, and cancel
 * only closes it. The picker is read from the activity's shared dialog field, so whichever dialog
 * is showing is the one read.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

class AppointmentTimeSlotPickListener implements View.OnClickListener {

	final AppointmentInputActivity activity;

	AppointmentTimeSlotPickListener( AppointmentInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_sure_date) {
            PickerView pickerView = (PickerView) activity.dialog.findViewById(R.id.pv_time);
            activity.chosenTimeText.setText(pickerView.getSelectedItem());
            activity.dismissDialog();
		} else if (view.getId() == R.id.btn_cancle_time) {
			activity.dismissDialog();
		}
	}
}
