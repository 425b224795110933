package com.solvifen.tax.activity;

import com.solvifen.tax.R;

class RegisterSuccessRunnable implements Runnable {

    final RegisterNextCallback outer;
		
	RegisterSuccessRunnable( RegisterNextCallback outer) {
	    super();
	    this.outer = outer;
    }

	@Override
	public void run() {
	    outer.outer.showToast( outer.outer.getString(R.string.register_success));
	    outer.outer.submitPassword(outer.outer.password);
	}
}
