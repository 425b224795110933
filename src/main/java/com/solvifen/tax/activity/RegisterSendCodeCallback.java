/*
 * Reverses RegisterPhoneCallback's test. After hiding the progress dialog, code 9999 toasts
 * phone_not_registered and stops, while any other code goes on to sendVerifyCode.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterSendCodeCallback implements ResponseCallback {

	final RegisterActivity activity;
	
	RegisterSendCodeCallback( RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
	    activity.hideProgress();
		if (result.code == 9999) {
		    activity.showToast(R.string.phone_not_registered);
		} else {
		    activity.sendVerifyCode();
		}
	}
}
