/*
 * Runs on the UI thread after a 9999 reply: it toasts register_success, then calls submitPassword
 * with the activity's password field as it is at run time.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;

class RegisterSuccessRunnable implements Runnable {

    final RegisterNextCallback callback;
		
	RegisterSuccessRunnable( RegisterNextCallback callback) {
	    super();
	    this.callback = callback;
    }

	@Override
	public void run() {
	    callback.activity.showToast( callback.activity.getString(R.string.register_success));
	    callback.activity.submitPassword(callback.activity.password);
	}
}
