package com.solvifen.tax.activity;

import com.solvifen.tax.R;

class ResetPasswordSuccessRunnable implements Runnable {

    final ResetPasswordCallback outer;
		
	ResetPasswordSuccessRunnable( ResetPasswordCallback outer) {
	    super();
	    this.outer = outer;
    }

	@Override
	public void run() {
        outer.outer.showToast( outer.outer.getString(R.string.reset_password_success));
        outer.outer.submitPassword(outer.outer.password);
	}
}
