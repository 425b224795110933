/*
 * After hiding the progress dialog, any code other than 9999 toasts phone_zidu and stops; only
 * 9999 lets RegisterActivity go on to sendVerifyCode.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterPhoneCallback implements ResponseCallback {

	final RegisterActivity activity;
	
	RegisterPhoneCallback( RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
	    activity.hideProgress();
		if (result.code != 9999) {
		    activity.showToast(activity.getResources().getString(R.string.phone_zidu));
		} else {
		    activity.sendVerifyCode();
		}
	}
}
