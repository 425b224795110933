package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

class AppointmentDepartmentPickListener implements View.OnClickListener {

	final AppointmentInputActivity outer;

	AppointmentDepartmentPickListener( AppointmentInputActivity activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sure_date) {
		    PickerView view = (PickerView) outer.dialog.findViewById(R.id.pv_time);
            outer.departmentButton.setText(view.getSelectedItem());
            outer.dismissDialog();
		} else if (v.getId() == R.id.btn_cancle_time) {
			outer.dismissDialog();
		}
	}
}
