/*
 * Handles the department picker dialog of AppointmentInputActivity. Confirm copies the picker's
 * selected text onto the department button and closes the dialog, cancel only closes it, and any
 * other id is ignored.
 */
package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

class AppointmentDepartmentPickListener implements View.OnClickListener {

	final AppointmentInputActivity activity;

	AppointmentDepartmentPickListener( AppointmentInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure_date) {
		    PickerView view = (PickerView) activity.dialog.findViewById(R.id.pv_time);
            activity.departmentButton.setText(view.getSelectedItem());
            activity.dismissDialog();
		} else if (v.getId() == R.id.btn_cancle_time) {
			activity.dismissDialog();
		}
	}
}
