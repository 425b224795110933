package com.solvifen.tax.activity;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterPhoneCallback implements ResponseCallback {

	final RegisterActivity outer;
	
	RegisterPhoneCallback( RegisterActivity outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onResponse(HttpResult result) {
	    outer.hideProgress();
		if (result.code != 9999) {
		    outer.showToast(outer.getResources().getString(R.string.phone_zidu));
		} else {
		    outer.sendVerifyCode();
		}
	}
}
