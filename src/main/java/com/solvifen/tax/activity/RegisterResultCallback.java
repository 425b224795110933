/*
 * On code 9999 it posts RegisterRefreshRunnable to start the countdown on the UI thread. Otherwise
 * it toasts the reply's "message" when the success flag is set, or the raw reply body when it
 * isn't.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback implements ResponseCallback {

	final RegisterActivity activity;
		
	RegisterResultCallback( RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			activity.runOnUiThread(new RegisterRefreshRunnable(this));
		} else if (result.success) {
			try {
				activity.showToast(new JSONObject(result.data.toString()).getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
		    activity.showToast(result.data.toString());
		}
	}
}
