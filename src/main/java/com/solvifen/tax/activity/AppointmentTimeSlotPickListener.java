package com.solvifen.tax.activity;

import android.view.View;

import com.solvifen.tax.R;
import com.solvifen.tax.view.PickerView;

class AppointmentTimeSlotPickListener implements View.OnClickListener {

	final AppointmentInputActivity outer;

	AppointmentTimeSlotPickListener( AppointmentInputActivity activity) {
		outer = activity;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_sure_date) {
            PickerView pickerView = (PickerView) outer.dialog.findViewById(R.id.pv_time);
            outer.chosenTimeText.setText(pickerView.getSelectedItem());
            outer.dismissDialog();
		} else if (view.getId() == com.solvifen.tax.R.id.btn_cancle_time) {
			outer.dismissDialog();
		}
	}
}
