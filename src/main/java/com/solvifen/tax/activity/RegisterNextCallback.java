/*
 * On code 9999 hands off to RegisterSuccessRunnable on the UI thread, which toasts success and
 * submits the stored password; any other code toasts register_fail.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterNextCallback implements ResponseCallback {

	final RegisterNextActivity activity;
		
	RegisterNextCallback( RegisterNextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			activity.runOnUiThread(new RegisterSuccessRunnable(this));
		} else {
		    activity.showToast(activity.getString(R.string.register_fail));
		}
	}
}
