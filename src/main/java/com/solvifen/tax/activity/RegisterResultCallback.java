package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultCallback implements ResponseCallback {

	final RegisterActivity outer;
		
	RegisterResultCallback( RegisterActivity outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			outer.runOnUiThread(new RegisterRefreshRunnable(this));
		} else if (result.success) {
			try {
				outer.showToast(new JSONObject(result.data.toString()).getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
		    outer.showToast(result.data.toString());
		}
	}
}
