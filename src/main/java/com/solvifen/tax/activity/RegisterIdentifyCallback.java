/*
 * Acts on a server reply for RegisterActivity. Code 9999 opens RegisterNextActivity with the
 * phone, the code the user entered and the action mode, then closes the register screen; any other
 * code shows identify_num_error.
 */
package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterIdentifyCallback implements ResponseCallback {
	
	private final String identifyCode;
	final RegisterActivity activity;

    RegisterIdentifyCallback(RegisterActivity activity,  String identifyCode) {
        super();
        this.activity = activity;
        this.identifyCode = identifyCode;
    }

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			Intent registerIntent = new Intent( activity, RegisterNextActivity.class);
			registerIntent.putExtra("mobile", activity.phone);
			registerIntent.putExtra("identify", this.identifyCode);
			// The extra key is spelled "ActionModle", and the receiving screen must read that
			// exact key.
			registerIntent.putExtra("ActionModle", activity.actionMode);
			activity.startActivity(registerIntent);
			activity.finish();
		} else {
            activity.showToast( activity.getString(R.string.identify_num_error));
		}
	}
}
