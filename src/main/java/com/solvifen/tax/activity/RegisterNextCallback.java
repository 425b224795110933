package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterNextCallback implements ResponseCallback {

	final RegisterNextActivity outer;
		
	RegisterNextCallback( RegisterNextActivity outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			outer.runOnUiThread(new RegisterSuccessRunnable(this));
		} else {
		    outer.showToast(outer.getString(R.string.register_fail));
		}
	}
}
