/*
 * Turns a server reply into a message for AppointmentInputActivity's handler. Code 9999 posts
 * 100003, any other code posts 100004, and neither carries a payload.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class AppointmentCallback implements ResponseCallback {

	final AppointmentInputActivity activity;

	AppointmentCallback( AppointmentInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		if (result.code == 9999) {
			activity.handler.sendEmptyMessage(100003);
		} else {
			activity.handler.sendEmptyMessage(100004);
		}
	}
}
