package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterSendCodeCallback implements ResponseCallback {

	final RegisterActivity outer;
	
	RegisterSendCodeCallback( RegisterActivity outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onResponse(HttpResult result) {
	    outer.hideProgress();
		if (result.code == 9999) {
		    outer.showToast(R.string.phone_not_registered);
		} else {
		    outer.sendVerifyCode();
		}
	}
}
