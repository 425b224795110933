/*
 * Toasts reset_password_success, then calls submitPassword with the activity's current password
 * field, the same follow-up that RegisterSuccessRunnable makes after registering.
 */
package com.solvifen.tax.activity;

import com.solvifen.tax.R;

class ResetPasswordSuccessRunnable implements Runnable {

    final ResetPasswordCallback callback;
		
	ResetPasswordSuccessRunnable( ResetPasswordCallback callback) {
	    super();
	    this.callback = callback;
    }

	@Override
	public void run() {
        callback.activity.showToast( callback.activity.getString(R.string.reset_password_success));
        callback.activity.submitPassword(callback.activity.password);
	}
}
