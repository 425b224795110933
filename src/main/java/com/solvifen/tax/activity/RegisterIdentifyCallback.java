package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.R;
import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.net.HttpResult;

class RegisterIdentifyCallback implements ResponseCallback {
	
	private final String identifyCode;
	final RegisterActivity outer;

    RegisterIdentifyCallback(RegisterActivity outer,  String identifyCode) {
        super();
        this.outer = outer;
        this.identifyCode = identifyCode;
    }

	@Override
	public void onResponse( HttpResult result) {
		if (result.code == 9999) {
			Intent registerIntent = new Intent( outer, RegisterNextActivity.class);
			registerIntent.putExtra("mobile", outer.phone);
			registerIntent.putExtra("identify", this.identifyCode);
			registerIntent.putExtra("ActionModle", outer.actionMode);
			outer.startActivity(registerIntent);
			outer.finish();
		} else {
            outer.showToast( outer.getString(R.string.identify_num_error));
		}
	}
}
