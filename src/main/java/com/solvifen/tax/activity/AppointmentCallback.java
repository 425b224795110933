package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class AppointmentCallback implements ResponseCallback {

	final AppointmentInputActivity outer;

	AppointmentCallback( AppointmentInputActivity activity) {
		outer = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		if (result.code == 9999) {
			outer.handler.sendEmptyMessage(100003);
		} else {
			outer.handler.sendEmptyMessage(100004);
		}
	}
}
