package com.solvifen.tax.activity;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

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
		} else {
		    outer.showToast(result.data.toString());
		}
	}
}
