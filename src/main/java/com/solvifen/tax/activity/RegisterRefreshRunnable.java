/*
 * Runs on the UI thread to start RegisterActivity's countdown, reaching the activity through the
 * callback that posted it.
 */
package com.solvifen.tax.activity;

class RegisterRefreshRunnable implements Runnable {

	final RegisterResultCallback callback;
		
	RegisterRefreshRunnable( RegisterResultCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
	    callback.activity.startCountdown();
	}
}
